/*
 * Mutable holder that pairs a command object with its string arguments and the token through which
 * its result is reported back. All three fields start null and are filled by setters after the
 * no-argument constructor; nothing here checks them.
 */
package com.jalmevio.mosquito.core.pojos.cmd_executor;

import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;

import java.util.Map;

public class Cmd {
    private BaseCommand commandInstance;
    /**
     * Argument names mapped to raw string values; the setter stores the given map itself.
     */
    private Map<String, String> arguments;
    private CmdExecutorAnswerToken answerToken;
    public Cmd() {}

    public BaseCommand getCommandInstance() {
        return commandInstance;
    }

    public Map<String, String> getArguments() {
        return arguments;
    }

    public CmdExecutorAnswerToken getAnswerToken() {
        return answerToken;
    }

    public void setCommandInstance(BaseCommand commandInstance) {
        this.commandInstance = commandInstance;
    }

    public void setArguments(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    public void setAnswerToken(CmdExecutorAnswerToken answerToken) {
        this.answerToken = answerToken;
    }

    @Override
    public String toString() {
        return "Cmd{" +
                "commandInstance=" + commandInstance +
                ", arguments=" + arguments +
                ", answerToken=" + answerToken +
                '}';
    }
}
