/*
 * An empty support Fragment subclass with no layout, state or behaviour.
 */
package com.fenvofen.mall.view.fragment;

import android.support.v4.app.Fragment;

public class DiscussHomeFragment extends Fragment {
}
