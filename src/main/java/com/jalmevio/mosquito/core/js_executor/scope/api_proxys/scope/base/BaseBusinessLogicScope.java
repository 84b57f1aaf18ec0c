package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSInternalError;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSLogicError;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.MethodRequestProxyAPI;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Scriptable;

/**
 * One business-logic session around a single script run. Subclasses hook its start, successful end
 * and failure.
 */
public abstract class BaseBusinessLogicScope {
    protected Scriptable scope;
    protected Context context;
    /**
     * Created empty for every scope. It is filled and read through getInternalArguments.
     */
    protected Map<String, Object> internalArguments;
    /**
     * Stays null until setRequestAPI is called; the constructor does not set it.
     */
    protected MethodRequestProxyAPI requestAPI;

    /**
     * Создание нового БЛ сеанса.
     * Конструктор создает новый сеанс. При стадии создания сеанса в нем не может появится ошибка.
     *
     * @param scope
     * @param context
     */
    public BaseBusinessLogicScope(Scriptable scope, Context context) {
        this.scope = scope;
        this.context = context;
        internalArguments = new HashMap<>();
    }

    /**
     * При необходимости можно переопределить для настрйки логики начала сеанса.
     * Будет вызвана при старте работы алгоритма
     */
    public abstract void onBeginScope();

    /***
     * При необходимости можно переопределить для настрйки логики окончания сеанса.
     * Будет вызвана при успешном завершении работы алгоритма.
     */
    public abstract void onEndScope();

    /**
     * При необходимости можно переопределить для настрйки логики окончания сеанса.
     * Будет вызвана при неудачном завершении работы алгоритма.
     * Пример {@link TransactionalScope} - откат транзакции в случае провала алгоритма.
     *
     * @param reason Причиной ошибки
     */
    public JsonObject onScopeError(Throwable reason) {
        // Turns a failure into the JSON error answer. The shape depends on the failure's type.
        JsonObject e_jobj = new JsonObject(),
                   e_det;

        // The branch order decides which shape wins if a throwable matches more than one type.
        if (reason instanceof JSRuntimeError) {
            e_jobj.addProperty("error_code",    ((JSRuntimeError) reason).getErrorCode());
            e_jobj.addProperty("error_details", ((JSRuntimeError) reason).getDetails());
            e_jobj.addProperty("error_type",    "runtime");
            e_jobj.addProperty("error_class",   "JSRuntimeError");
        } else if (reason instanceof EvaluatorException) {
            e_det = new JsonObject();

            e_det.addProperty("message",        reason.getMessage());
            e_det.addProperty("line_number",    ((EvaluatorException) reason).lineNumber());
            e_det.addProperty("line_source",    ((EvaluatorException) reason).lineSource());
            e_det.addProperty("source_name",    ((EvaluatorException) reason).sourceName());

            // Interpreter errors carry no code of their own, so they always report -1. Their
            // location goes under error_details.
            e_jobj.addProperty("error_code",    -1);
            e_jobj.addProperty("error_type",    "interpreting");
            e_jobj.add        ("error_details", e_det);
            e_jobj.addProperty("error_class",   "EvaluatorException");
        } else if (reason instanceof EcmaError) {
            e_det = new JsonObject();

            e_det.addProperty("message",        reason.getMessage());
            e_det.addProperty("line_number",    ((EcmaError) reason).lineNumber());
            e_det.addProperty("line_source",    ((EcmaError) reason).lineSource());
            e_det.addProperty("source_name",    ((EcmaError) reason).sourceName());

            e_jobj.addProperty("error_code",    -1);
            e_jobj.addProperty("error_type",    "interpreting");
            e_jobj.add        ("error_details", e_det);
            e_jobj.addProperty("error_class",   "EcmaError");
        } else if (reason instanceof JSInternalError) {
            // Internal errors get no error_code key at all, only the message as error_details.
            e_jobj.addProperty("error_details", reason.getMessage());
            e_jobj.addProperty("error_type",    "internal");
            e_jobj.addProperty("error_class",   "JSInternalError");
        } else if (reason instanceof JSLogicError) {
            // A logic error thrown by the script returns the script's own object converted to
            // JSON, instead of the standard keys.
            return Kit.jsonObjectFromJSObject(((JSLogicError) reason).getJsObject(),3);
        }

        // Any other throwable yields an empty JSON object.
        return e_jobj;
    }

    /**
     * Возвращает активный скоуп виртульной машины Js переводится как "окружение" или "рамки"
     */
    public Scriptable getScope() {
        return scope;
    }

    /**
     * Возвращает контекст выполнения виртульной машины Js
     */
    public Context getContext() {
        return context;
    }

    /**
     * Возвращает hashmap для хранения служебных аргументов Алгоритмов.
     * Служебные аргументы скрыты из видимости алгоритма
     */
    public Map<String, Object> getInternalArguments() {
        // Returns the live map, not a copy, so callers' changes persist for the rest of the scope.
        return internalArguments;
    }

    /**
     * Возвращает proxy API для воздействия на исходный объект запроса
     */
    public MethodRequestProxyAPI getRequestAPI() {
        return requestAPI;
    }

    /**
     * Устанавливает proxy API для воздействия на исходный объект запроса
     *
     * @param requestAPI
     */
    public void setRequestAPI(MethodRequestProxyAPI requestAPI) {
        this.requestAPI = requestAPI;
    }
}
