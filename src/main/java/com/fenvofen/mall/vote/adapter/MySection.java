/*
 * A row for the statistics section list: a header with a title and a count text, or a content row
 * that wraps one User.
 */
package com.fenvofen.mall.vote.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.fenvofen.entiry.vote.User;

public class MySection extends SectionEntity<User> {
    /**
     * Set only by the header constructor; stays null on user rows.
     */
    public String isMore;
    public MySection(boolean isHeader, String header, String isMore){
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MySection(User t) {
        super(t);
    }
}
