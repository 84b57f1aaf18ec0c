/*
 * Carries one command request: the BaseCommand to run, its string arguments, the answer token that
 * receives the result, and the Person who sent it. Only the author is set at construction; the
 * command, arguments and token start null and are filled in through setters.
 */
package com.jalmevio.mosquito.core.pojos.cmd_executor;

import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Map;

public class Cmd {
    private BaseCommand commandInstance;
    private Map<String, String> arguments;
    private CmdExecutorAnswerToken answerToken;
    private Person author;//creator in possible network context

    public Cmd(Person author) {
        this.author = author;
    }

    public BaseCommand getCommandInstance() {
        return commandInstance;
    }

    public Map<String, String> getArguments() {
        return arguments;
    }

    public CmdExecutorAnswerToken getAnswerToken() {
        return answerToken;
    }

    public Person getAuthor() {
        return author;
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
        // The author is left out; only the command, arguments and token appear in this text.
        return "Cmd{" +
                "commandInstance=" + commandInstance +
                ", arguments=" + arguments +
                ", answerToken=" + answerToken +
                '}';
    }
}
