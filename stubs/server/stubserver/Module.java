// Part of the server stand-in (stubs/server): one app module's paths.
package stubserver;

/** Adds its routes with server.on(path, handler); listed once in Modules. */
public interface Module {
    void register(StubServer server);
}
