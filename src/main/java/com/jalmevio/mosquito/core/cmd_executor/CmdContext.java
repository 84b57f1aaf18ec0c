package com.jalmevio.mosquito.core.cmd_executor;

import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.logging.messages.CommandExecutedMessage;
import com.jalmevio.mosquito.core.logging.messages.ExecutingCommandMessage;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Контекст
 */
public class CmdContext extends Thread {

	final static Logger log = LogManager.getLogger(CmdContext.class);
	
	/**
	 * Concurrent queue, because CmdExecutor appends from its own thread while run() polls here.
	 */
	private Queue<Cmd> pile;
	
	private boolean orderToSleep;
	private boolean isSleep;
	private final Object sleepingPill = new Object();
	
	private IScopeFactory scopeFactory;
	
	/**
	 * Свободен ли
	 */
	private volatile boolean isFree = true;

    /**
     * Формируется при начале команды, убивается при завершении
     * будет null - если ничего не выполняется
     */		
	private Cmd cmd;

    /**
     * Время начала исполнения команды для контроля зависших исполнений
     */		
	private volatile long lastCmdExecutorTs;
	
	/**
	 * Продолжим ли работу
	 */
	private volatile boolean working = true;
	
	/**
	 * Конструирование
	 */
	public CmdContext(IScopeFactory scopeFactory) {
		super();
		this.scopeFactory = scopeFactory;
		pile = new ConcurrentLinkedQueue<>();
		// For example, "Thread-3" becomes "CommandContext-3".
		setName(getName().replaceAll("Thread", "CommandContext"));
	}
	
	/**
	 * Основной цикл
	 */
	@Override
	public void run() {
		
		log.info("Running {}", Thread.currentThread().getName());

		while(working) {
			if (pile.size() > 0) {
				cmd = pile.poll();
				
				if (cmd != null) {
					nextCommand();
					cmd = null;
					// Skips the sleep step, so queued commands run back to back.
					continue;
				}
				
			}
			
			// The context reports itself free only when its own queue is empty.
			synchronized (pile) {
				if (pile.isEmpty()) {
					isFree = true;
				}
			}
			
			// Blocks only while CmdExecutor has ordered this context to sleep.
			goSleep();
			
			try {
				// The 1 ms pause keeps an idle context that has no sleep order from spinning.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				
			}
		}
		
		log.info("Stopping {}", Thread.currentThread().getName());
	}

	/**
	 * Добавление задачи
	 */
	public void appendPile(Cmd task) {
		// Marked busy before the command is queued, so the executor does not treat the context as
		// idle while it has work.
		synchronized (pile) {
			isFree = false;
			pile.add(task);
		}
	}
	
	/**
	 * Отмена выполняемой задачи
	 */
	public void stopCurrentScript() {
		
	}
	
	/**
	 * Отдать приказ на сон
	 */
	public void giveOrderToSleep(boolean val) {
		orderToSleep = val;
		
		// Notifies only when the context actually went to sleep.
		if (!orderToSleep && isSleep) {
			synchronized (sleepingPill) {
				sleepingPill.notifyAll();
			}
			
			isSleep = false;
		} 
	}
	
	/**
	 * Сон, пока не снят приказ на сон
	 */
	private void goSleep() {
		
		//Спим, пока флаг приказа на сон не будет снят
		if (orderToSleep && !isSleep) {
			isSleep = true;
			
			// Rechecks the order after every wake-up, so an interrupt or a stray notify goes back
			// to waiting. The check is made under the lock giveOrderToSleep notifies on, so a
			// wake-up in between is not lost.
			synchronized (sleepingPill) {
				while (orderToSleep) {
					try {
						sleepingPill.wait();
					} catch (InterruptedException e) {
						
					}
				}
			}
			isSleep = false;
			
		}
	}
	
	/**
	 * Следующая команда для исполнения
	 */
	private void nextCommand() {
		// The executor measures hang time from this moment. The value is set back to -1 at the
		// end, and the executor only checks values above 0.
		lastCmdExecutorTs = System.currentTimeMillis();
		
		//Подготавливаем скоуп и засовываем в команду контейнер
		scopeFactory.prepareScope(cmd.getCommandInstance(), cmd.getArguments(), cmd.getAuthor());
		
		try {
			log.info(new ExecutingCommandMessage(cmd.getCommandInstance().getName(), 
					cmd.getCommandInstance().getClass().getName(), cmd.getArguments()));
			
			// An exception in onBegin, run or onEnd skips the remaining steps and goes to the
			// error path.
			cmd.getCommandInstance().onBegin();
			cmd.getCommandInstance().run();
			cmd.getCommandInstance().onEnd();
			
			log.info(new CommandExecutedMessage(cmd.getCommandInstance().getClass().getName(), lastCmdExecutorTs));
			
			//То есть все хорошо
			cmd.getAnswerToken().setAnswer(true);
			
			//Данные ответа и код, которые, возможно, вернула команда от HTTP ответа (если же она важна)
			cmd.getAnswerToken().setData(cmd.getCommandInstance().getRequest().getResponseData());
			cmd.getAnswerToken().setCode(cmd.getCommandInstance().getRequest().getResponseCode());
			// Set after answer, data and code, so a reader that sees it true finds them filled.
			cmd.getAnswerToken().setAnswerIsHere(true);
			
		} catch (Throwable throwable) {
			log.error("CmdContext : nextCommand()", throwable);
			
			// Throwable is caught, so Errors are also turned into an error answer.
			currentCommandError(throwable, cmd.getCommandInstance());
		}
		
		//Сбрасываем метку времени, чтобы исполнитель не считал контекст зависшим
		lastCmdExecutorTs = -1;
	}
	
	/**
	 * В процессе работы команды возникла ошибка
	 */
	private void currentCommandError(Throwable reason, BaseCommand command) {
		//В ответ возвращается НЕ true, а данные, возвращаемые обработчиком ошибки, и код ошибки
		//TODO: реагировать на код ошибки. Но как? Что делать?
		
		cmd.getAnswerToken().setAnswer(false);
		
		cmd.getAnswerToken().setData(command.onError(reason));
		// The error path always reports code 400, with the data returned by the command's onError.
		cmd.getAnswerToken().setCode(400);
		cmd.getAnswerToken().setAnswerIsHere(true);
		
		
	}
	
	/**
	 * Стоп
	 */
	public void stopContext() {
		// Logs the calling thread's name, not this context's name.
		log.info("Ordering {} to stop", Thread.currentThread().getName());
		
		// Takes effect at the next loop check. A context waiting in goSleep is woken, so it
		// reaches that check.
		working = false;
		giveOrderToSleep(false);
	}

	public long getLastCmdExecutorTs() {
		return lastCmdExecutorTs;
	}

	public boolean isFree() {
		return isFree;
	}
	
	public boolean isWorking() {
		return working;
	}
}
