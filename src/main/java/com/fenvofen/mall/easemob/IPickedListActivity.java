/*
 * Interface a picker screen implements so list adapters can add or remove picked contacts, refresh
 * its lists and update the confirm count.
 */
package com.fenvofen.mall.easemob;

import com.fenvofen.mall.easemob.model.FlContactUser;

import java.util.List;

public interface IPickedListActivity {
    void addItem(FlContactUser item);

    void deleteItem(FlContactUser item);

    void refreshPickedList(List<FlContactUser> list);

    void refreshFriendList(List<FlContactUser> list);

    void refreshConfirmNum(int num);

    void setStaticDone(boolean isDone);
}
