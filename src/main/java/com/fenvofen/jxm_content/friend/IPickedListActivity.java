/*
 * Declares the callbacks a screen implements so a picking flow can refresh its picked and friend
 * lists, the confirm count, single items and a done flag.
 */
package com.fenvofen.jxm_content.friend;

import com.fenvofen.jxm_content.friend.entity.FlContactUser;

import java.util.List;

public interface IPickedListActivity {
    void refreshPickedList(List<FlContactUser> pickedList);

    void refreshFriendList(List<FlContactUser> friendList);

    void refreshConfirmNum(int confirmNum);

    void addItem(FlContactUser flContactUser);

    void deleteItem(FlContactUser flContactUser);

    void setStaticDone(boolean done);
}
