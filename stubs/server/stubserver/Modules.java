// Part of the server stand-in (stubs/server): the modules whose paths the server serves, one line each.
package stubserver;

final class Modules {
    static final Module[] ALL = {
            new stubserver.modules.Account(),
            new stubserver.modules.Homework(),
            new stubserver.modules.Transcript(),
            new stubserver.modules.Upload(),
            new stubserver.modules.Notify(),
            new stubserver.modules.PCenter(),
            new stubserver.modules.Shares(),
            new stubserver.modules.TcpControl(),
            new stubserver.modules.Chat(),
            new stubserver.modules.Vote(),
            new stubserver.modules.ManagerStudent(),
            new stubserver.modules.LiveClass(),
            new stubserver.modules.AppStoreShop(),
            new stubserver.modules.OlderShopCommunity(),
            new stubserver.modules.Train(),
    };

    private Modules() {
    }
}
