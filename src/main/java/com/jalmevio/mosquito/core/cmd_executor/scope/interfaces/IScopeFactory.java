package com.jalmevio.mosquito.core.cmd_executor.scope.interfaces;

import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Map;

/**
 * The type ScopeFactory.
 * Фабрика, отвечающая за предоставление и присвоение скоупов исполняемым задачам.
 */

public interface IScopeFactory {
    /**
     * Метод "дать" к таске определённого скоупа.
     *
     * @param command - задача для которой нужно выбрать скоуп
     * @param arguments - мап новых аргументов. код-значение
     * @param author - пользователь, для которого готовится скоуп
     */
    void prepareScope(BaseCommand command, Map<String, String> arguments, Person author);
}
