package com.jalmevio.mosquito.web;

import com.jalmevio.mosquito.core.utils.GlobalArguments;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;

import java.io.File;

public class WebTier {

    // ---------------------------------------------------------------------------------------------------------------
    // Constants, Static Fields
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Absolute path of the static files folder, with platform separators and no trailing separator.
     */
    public static String static_root;

    // ---------------------------------------------------------------------------------------------------------------
    // Instance / Static Fields
    // ---------------------------------------------------------------------------------------------------------------

    private boolean checkPublicNames;

    private NettyMosquitoApp app;

    // ---------------------------------------------------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * GlobalArguments must already be read from the properties file; a relative static_dir_name is
     * taken from the working directory.
     */
    public WebTier(boolean checkPublicNames) {
        this.checkPublicNames = checkPublicNames;
        static_root = new File(GlobalArguments.static_dir_name).getAbsoluteFile().toPath().normalize().toString();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Building the app queries the database. Blocks until the server is stopped.
     */
    public void serve(String host, int port, boolean includeStatic) throws Exception {
        app = new NettyMosquitoApp();
        app.start(host, port, includeStatic);
    }

    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    public boolean isCheckPublicNames() {
        return checkPublicNames;
    }

}
