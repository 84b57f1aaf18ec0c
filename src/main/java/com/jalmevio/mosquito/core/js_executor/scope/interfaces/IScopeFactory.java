package com.jalmevio.mosquito.core.js_executor.scope.interfaces;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

import org.mozilla.javascript.Context;

/**
 * Builds the business-logic scope that a script run will use. The scope is chosen by name, and an
 * unknown name throws IllegalArgumentException.
 */
public interface IScopeFactory {
    /**
     * Утилита создания БЛ сеанса
     * @param scopeName Имя ожидаемого Прокси объекта (Работаей совместно с аргументом [context]
     * @param context Контекст выполнения виртульной машины Js
     * @param arguments Массив аргументов в формате ключ-значение вида [String[<key>, <value>][]]
     * @param author идентификатор пользователя, запусающего код
     * @return Новый экземпляр БЛ сеанса
     * @throws IllegalArgumentException При некорректных значениях аргумента [scopeName]
     */
    BaseBusinessLogicScope getScope(String scopeName, Context context, String[][] arguments, long author)
            throws IllegalArgumentException;
}
