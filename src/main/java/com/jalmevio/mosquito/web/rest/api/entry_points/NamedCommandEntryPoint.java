/*
 * Manages stored command definitions by name. doRequestdAlloc takes the command name from the path
 * after authorization. GET reads the command row from the ORM, PUT and POST create a command
 * through the "commands" entity wrapper, and DELETE soft-deletes the named command through that
 * wrapper. Each successful create or delete moves the application's "commands" counter by one, and
 * a create also rebuilds the command mappings cache.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.core.cache.CacheModule;
import com.jalmevio.mosquito.core.cache.of.commands.CommandMappingsCache;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

public class NamedCommandEntryPoint extends BaseEntryPoint {

    private String commandName;

    public NamedCommandEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc(){
        if(fastCheckAuthorizing(this.request, this.response)){
            this.commandName = CastOrNull.get(this.request.getPathArguments().get("command_name"));
            if (this.commandName == null) {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such command.").toString());
            }
        }
    }

    @SuppressWarnings("unused")
    public void doGet(){
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // Only a command whose deletedAt is null matches, and the session is committed right after
        // the read.
        Command _command = CastOrNull.get(session.lookup(Command.class)
                    .byProperty("name", "$eq", this.commandName)
                    .byProperty("deletedAt","$null")
                    .get());
        session.commit();
        // A row that still carries a deletion time is treated as absent, so the answer below is
        // 404.
        if (_command != null && _command.getDeletedAt() != null) {
            _command = null;
        }
        if(_command == null){
            this.response.setStatus(404);
            this.response.writeAndClose(new ErrorAnswer("No such command.").toString());
        }
        else {
            // The output of toMachineString is passed as the data of the answer.
            this.response.writeAndClose(new AnswerWithData(_command.toMachineString()).toString());
        }
    }

    @SuppressWarnings("unused")
    public void doPost() {
        doPut();
    }

    @SuppressWarnings("unused")
    public void doPut(){
        // A null id asks the wrapper for a new entry, so each successful PUT counts as one more
        // command; only the body is used, not the command name from the path.
        final Long newID = ((NettyMosquitoApp) this.application).getEntityWrappers().get("commands")
                .putEntity(this.request.getBody(), null);
        // The wrapper returning null is answered with status 500.
        if(newID == null){
            this.response.setStatus(500);
            this.response.writeAndClose(new ErrorAnswer("Put error.").toString());
        } else {
            { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get("commands"); synchronized (counter) { counter.increment(); } }
            // Reloads the mappings, so the new command can be called at once.
            new CommandMappingsCache((CacheModule) ModuleManager.lookupForCacheModule());
            this.response.writeAndClose(new AnswerWithID(newID).toString());
        }
    }

    @SuppressWarnings("unused")
    public void doDelete(){
        // The command is looked up by name as in doGet, because the delete needs its id.
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Command _command = CastOrNull.get(session.lookup(Command.class)
                .byProperty("name", "$eq", this.commandName)
                .byProperty("deletedAt","$null")
                .get());
        session.commit();
        if (_command != null && _command.getDeletedAt() != null) {
            _command = null;
        }
        if(_command != null){
            boolean out = ((NettyMosquitoApp)this.application).getEntityWrappers().get("commands")
                    .deleteEntity(_command.getId(), false);
            // On success the "commands" counter drops by one under that counter's lock.
            if(out) {
                { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get("commands"); synchronized (counter) { counter.decrement(); } }
                this.response.writeAndClose(new AnswerPojo("ok").toString());
            }
            else {
                this.response.setStatus(500);
                this.response.writeAndClose(new ErrorAnswer("Delete error.").toString());
            }
        }
        else {
            this.response.setStatus(404);
            this.response.writeAndClose(new ErrorAnswer("No such command.").toString());
        }
    }
}
