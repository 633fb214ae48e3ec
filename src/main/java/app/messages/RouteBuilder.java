/*
 * Builder for Route messages. setRoute and setCount each call copyOnWrite first and then write
 * through Route's static setters, so a message already produced by build stays unchanged.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class RouteBuilder extends GeneratedMessageLite.Builder {
    public RouteBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    public final void setRoute(Directory directory) {
        copyOnWrite();
        Route.setRoute((Route) this.instance, directory);
    }

    public final void setCount(int i) {
        copyOnWrite();
        Route.setCount((Route) this.instance, i);
    }
}
