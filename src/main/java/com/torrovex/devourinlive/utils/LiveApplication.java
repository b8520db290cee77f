/*
 * An Android Application subclass that stores itself in a static field once created and hands out
 * network helpers. The two WebApiInterface methods build a new Retrofit RestAdapter on every call,
 * aimed at ProjectConstant.LIVE_URL or COMMON_SERVER_URL, and use the inner Client with its
 * shorter connect timeout. The GET and POST request helpers are created on first request and then
 * reused.
 */
package com.torrovex.devourinlive.utils;

import android.app.Application;

import com.torrovex.devourinlive.utils.networkUtil.DynamicPoint;
import com.torrovex.devourinlive.utils.networkUtil.GetAPIRequest;
import com.torrovex.devourinlive.utils.networkUtil.PostAPIRequest;
import com.torrovex.devourinlive.utils.networkUtil.WebApiInterface;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class LiveApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null if called before the platform has
     * created the application object.
     */
    private static LiveApplication mInstance;

    /**
     * Both getWebApiInterface methods overwrite this field, so it holds the endpoint of whichever
     * adapter was built last.
     */
    private DynamicPoint dynamicEndPoint;

    public GetAPIRequest getAPIRequest;
    public PostAPIRequest postAPIRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized LiveApplication getInstance() {
        return mInstance;
    }

    /**
     * Reads LIVE_URL at call time, so a value assigned to it later affects only adapters built
     * after that point; each call creates a new adapter and proxy.
     */
    public WebApiInterface getWebApiInterface() {
        dynamicEndPoint = new DynamicPoint();
        dynamicEndPoint.setUrl(ProjectConstant.LIVE_URL);
        RestAdapter mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(dynamicEndPoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new Client())
                .build();
        return mRestAdapter.create(WebApiInterface.class);
    }

    public WebApiInterface getWebApiInterfaceOfCommonServer() {
        dynamicEndPoint = new DynamicPoint();
        dynamicEndPoint.setUrl(ProjectConstant.COMMON_SERVER_URL);
        RestAdapter mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(dynamicEndPoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new Client())
                .build();
        return mRestAdapter.create(WebApiInterface.class);
    }

    /**
     * Makes connection failures surface sooner than with the superclass settings.
     */
    public class Client extends UrlConnectionClient {
        @Override
        protected HttpURLConnection openConnection(Request request) throws IOException {
            final HttpURLConnection connection = super.openConnection(request);
            // Set after super.openConnection, so it replaces whatever connect timeout the
            // superclass applied; 3000 ms is three seconds, and the read timeout is left as the
            // superclass set it.
            connection.setConnectTimeout(3000);
            return connection;
        }
    }

    /**
     * Created lazily and then reused; because the field is public, code elsewhere can replace the
     * instance returned here.
     */
    public PostAPIRequest getPOSTAPIRequest() {
        if (postAPIRequest == null)
            postAPIRequest = new PostAPIRequest();
        return postAPIRequest;
    }

    public GetAPIRequest getGETAPIRequest() {
        if (getAPIRequest == null)
            getAPIRequest = new GetAPIRequest();
        return getAPIRequest;
    }
}
