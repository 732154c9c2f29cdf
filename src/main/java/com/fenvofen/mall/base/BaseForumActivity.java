package com.fenvofen.mall.base;

import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.model.pojo.PostEntity;

/**
 * base activity for forum module
 */

public class BaseForumActivity extends BaseActivity {

    /**
     * get postentity bean for the page
     */
    public PostEntity getPostEntity(){
        // Returns null here; pages that carry a post override this, so callers must handle a null
        // result.
        return null;
    }
}
