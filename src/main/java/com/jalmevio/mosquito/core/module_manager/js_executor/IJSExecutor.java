package com.jalmevio.mosquito.core.module_manager.js_executor;

import com.jalmevio.mosquito.core.pojos.js_executor.JSExecutorAnswerToken;
import com.jalmevio.mosquito.core.pojos.js_executor.JSTask;

/**
 * Entry point for queuing scripts. The result arrives later through the returned token.
 */
public interface IJSExecutor {
    /**
     * Добавляет задачу на интерпретацию и способ получения ответа
     *
     * @param task Задача на интерпретацию кода
     * @return Токен, содержащий ссылку на ответ
     */
    JSExecutorAnswerToken addTask(JSTask task);
}
