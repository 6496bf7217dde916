/*
 * Stand-in for the data provider web service, which cannot be had here: a working replacement on Axis 1.4's own
 * HTTP server (SimpleAxisServer) that deploys DataProviderService with the client stub's bean and enum mappings.
 * It listens on the loopback interface only.
 */
package dataprovider;

import com.torvevia.data.uwsc.provider.v1.DataProviderSoapBindingStub;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.Constants;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class DataProviderServer {
    private static final String WSDD =
            "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
            + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
            + "<service name='DataProvider' provider='java:RPC'>"
            + "<parameter name='className' value='" + DataProviderService.class.getName() + "'/>"
            + "<parameter name='allowedMethods' value='*'/>"
            + "<parameter name='scope' value='Application'/>"
            + "</service></deployment>";

    private final SimpleAxisServer server = new SimpleAxisServer();
    private final String endpoint;

    /**
     * Loads the database and starts serving on the port (0 for a free one).
     */
    public DataProviderServer(int port) throws Exception {
        DataProviderService.database();
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server.setServerSocket(socket);
        server.setMyConfig(new XMLStringProvider(WSDD));
        DataProviderSoapBindingStub.registerTypeMappings(
                server.getAxisServer().getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC));
        server.start(true);
        endpoint = "http://localhost:" + socket.getLocalPort() + "/axis/services/DataProvider";
    }

    /** The URL that the driver's logon string names as its Server. */
    public String getEndpoint() {
        return endpoint;
    }

    public void stop() {
        server.stop();
    }

    /** Starts the stand-in on the port given (0 for a free one), prints its endpoint URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        DataProviderServer server = new DataProviderServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getEndpoint());
        Thread.currentThread().join();
    }
}
