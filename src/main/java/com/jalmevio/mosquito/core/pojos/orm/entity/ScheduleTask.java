/*
 * Abstract soft-deletable task with a name, closed and interrupted flags, a Command and a set of
 * arguments, extended by concrete subclasses. Edits are staged on a TScheduleTask obtained from
 * the session and applied back by _modifyFromTransactional. The fields are protected, so
 * subclasses can read and assign them directly.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.Set;

public abstract class ScheduleTask extends ErasableEntity {

        protected String name;
        protected boolean isClosed;
        protected boolean isInterrupted;
        protected Command command;
        /**
         * getArguments and setArguments pass this same Set reference in and out without copying.
         * Changes made through either side are therefore shared.
         */
        protected Set<ScheduleTaskArgument> arguments;


        @Override
        public
        TScheduleTask transactionalModify(final ISeamlessSession session) {
                // Casts the session's result, so the object returned for a subclass instance must
                // be a TScheduleTask or this throws ClassCastException.
                return (TScheduleTask) session.beginNewTransactionalModify(this);
        }

        @Override
        public
        void _modifyFromTransactional(final TResource t) {
                // Arguments are not among the applied fields, so a staged TScheduleTask leaves the
                // argument set unchanged. Every other field is copied only when its modified flag
                // is set.
                TScheduleTask _tt = (TScheduleTask) t;
                if (_tt.getNameModified()) this.name = _tt.getName();
                if (_tt.getIsClosedModified()) this.isClosed = _tt.getIsClosed();
                if (_tt.getIsInterruptedModified()) this.isInterrupted = _tt.getIsInterrupted();
                if (_tt.getCommandModified()) this.command = _tt.getCommand();
                if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
                if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        }

        public
        String getName() {
                return this.name;
        }

        public
        boolean getIsClosed() {
                return this.isClosed;
        }

        public
        boolean getIsInterrupted() {
                return this.isInterrupted;
        }

        public
        Command getCommand() {
                return this.command;
        }

        public
        Set<ScheduleTaskArgument> getArguments() {
                return this.arguments;
        }

        public
        void setName(String name) {
                this.name = name;
        }

        public
        void setIsClosed(boolean isClosed) {
                this.isClosed = isClosed;
        }

        public
        void setIsInterrupted(boolean isInterrupted) {
                this.isInterrupted = isInterrupted;
        }

        public
        void setCommand(Command command) {
                this.command = command;
        }

        public
        void setArguments(Set<ScheduleTaskArgument> arguments) {
                this.arguments = arguments;
        }

}
