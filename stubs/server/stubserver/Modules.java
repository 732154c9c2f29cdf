// Part of the server stand-in (stubs/server): the modules whose paths the server serves, one line each.
package stubserver;

final class Modules {
    static final Module[] ALL = {
            new stubserver.modules.Account(),
            new stubserver.modules.Homework(),
            new stubserver.modules.Transcript(), // after Homework: its getThreeCommunityList adds teacher/bind/mate
            new stubserver.modules.Upload(),
    };

    private Modules() {
    }
}
