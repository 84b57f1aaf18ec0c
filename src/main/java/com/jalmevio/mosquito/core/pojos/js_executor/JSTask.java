/*
 * Mutable description of one script run handed to IJSExecutor.addTask: the author id, the script
 * source, the requested scope name, the script name, the key-value argument pairs and the answer
 * token the result is reported through. Fields start at Java defaults (author 0, every reference
 * null) and change only through setters. The argument array and the token are stored and returned
 * by reference, so a caller keeps sharing them after setting them.
 */
package com.jalmevio.mosquito.core.pojos.js_executor;

import java.util.Arrays;

public class JSTask {
    /**
     * Идентификатор пользователя, выполнившего запрос. Может использоваться в скриптах
     */
    private long                   author;
    /**
     * Исходный текст скрипта на JS
     */
    private String                 script;
    /**
     * Тип запрашиваемого скоупа
     */
    private String                 scope;
    /**
     * Поименовка выполняемого скрипта
     */
    private String                 scriptName; //TODO добавить проверку
    /**
     * Массив аргументов в формате ключ-значение вида [String[<key>, <value>][]]
     */
    private String[][]             arguments;
    /**
     * Ссылка на ответ исполнителя
     */
    private JSExecutorAnswerToken  answerToken;

    public long getAuthor() {
        return author;
    }

    public String getScript() {
        return script;
    }

    public String getScope() {
        return scope;
    }

    public String[][] getArguments() {
        return arguments;
    }

    public JSExecutorAnswerToken getAnswerToken() {
        return answerToken;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setArguments(String[][] arguments) {
        this.arguments = arguments;
    }

    public void setAnswerToken(JSExecutorAnswerToken answerToken) {
        this.answerToken = answerToken;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    @Override
    public String toString() {
        // Arrays.toString prints only the outer array, so each inner key-value pair appears as an
        // array identity string rather than its contents. The token prints in the default Object
        // form because JSExecutorAnswerToken has no toString. The full script text is included.
        return "JSTask{" +
                "author=" + author +
                ", script='" + script + '\'' +
                ", scope='" + scope + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", arguments=" + Arrays.toString(arguments) +
                ", answerToken=" + answerToken +
                '}';
    }
}
