// Stand-in for the DDComponent router (com.mrzhang.component.componentlib), written from this project's callers.
package com.mrzhang.component.componentlib.applicationlike;

/** A component's entry point, created by Router.registerComponent. */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
