package com.fenvofen.mall.notify.ui;

import com.fenvofen.base.BaseFragment;

/**
 * Base of the steps shown inside the class set-up dialogs: toasts and the progress dialog of BaseFragment.
 */
public class BaseDialogFragment extends BaseFragment {
}
