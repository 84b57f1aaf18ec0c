/*
 * Wraps an ORMConnector as a module. The constructor connects at once and stores the result in
 * working, and stopModule disposes the connector and clears that flag. While working is false,
 * getSession and hasCurrentSession throw ORMAgentException.
 */
package com.jalmevio.mosquito.core.orm;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMAgentException;
import com.jalmevio.mosquito.core.module_manager.orm_module.IORMAgent;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.orm.connector.ORMConnector;
import com.jalmevio.mosquito.core.orm.session.SeamlessSession;

public class ORMAgent implements IORMAgent {
    private boolean working;
    private ORMConnector orm;

    public ORMAgent() {
        orm = new ORMConnector();
        orm.connect();

        working = orm.getIsConnected();
    }

    @Override
    public ISeamlessSession getSession() throws ORMAgentException {
        if (!working) {
            throw new ORMAgentException("Module currently stopped.", null);
        }
        // Each call builds a fresh SeamlessSession and initialises it before handing it out.
        SeamlessSession out = new SeamlessSession(orm);
        out.init();
        return out;
    }

    @Override
    public boolean hasCurrentSession() {
        if (!working) {
            throw new ORMAgentException("Module currently stopped.", null);
        }

        return orm.getCurrentSession() != null;
    }

    @Override
    public void stopModule() {
        // Returning early makes a second stop a no-op, so dispose is never called on an already
        // closed connector.
        if (!working) {
            return;
        }
        working = false;
        orm.dispose();
    }

    @Override
    public boolean isWorking() {
        return working;
    }
}
