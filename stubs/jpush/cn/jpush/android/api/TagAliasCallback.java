// Stand-in for JPush (cn.jpush.android.api), written from this project's callers: alias/tags result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
