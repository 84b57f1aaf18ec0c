package com.jalmevio.mosquito.core.cmd_executor;

import com.jalmevio.mosquito.core.cmd_executor.scope.ScopeFactory;
import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.logging.messages.NewCmdMessage;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.ICmdExecutor;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;
import com.jalmevio.mosquito.core.pojos.cmd_executor.CmdExecutorAnswerToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Исполнитель
 */
public class CmdExecutor extends Thread implements ICmdExecutor {
	
	/**
	 * Dispatcher thread that moves commands from the shared pile into free contexts, a batch at a
	 * time, and watches busy contexts for overrun.
	 */
	final static Logger log = LogManager.getLogger(CmdExecutor.class);
	
	/**
	 * Максимально допустимая глубина рекурсии при проверке контекста
	 */
	private static final int MAX_CMD_CONTEXT_STEP_RECURSION_DEPTH = 1;
	
	/**
	 * Максимальное допутстимое время выполнения задачи в контексте
	 * После него - задача считается зависшей
	 */
	private static final int MAX_TIME_TASK_EXECUTING = 8000;
	
	/**
	 * Сколько задач за раз можно передать из общей кучи свободному контексту
	 */
	private static final int CONTEXT_SHOVEL_SIZE = 10;
	
	/**
	 * Общая куча задач
	 */
	private Queue<Cmd> pile;
	
	/**
	 * Контексты исполнения, каждый в своем потоке
	 */
	private List<CmdContext> cmdContexts;

	/**
	 * Есть ли приказ на засыпание
	 */
	private boolean orderToSleep = false;
	
	/**
	 * Можно ли заснуть - все контексты свободны и куча пуста
	 */
	private boolean canGoSleep;

	/**
	 * Заснул ли сам
	 */
	private final Object sleepingPill = new Object();
	/**
	 * Read and written under sleepingPill in wakeUp.
	 */
	private boolean isSleep;
	
	/**
	 * Объект, который следит за тем, чтобы основной цикл выполнился только один раз
	 */
	private AtomicBoolean singleRunFlag = new AtomicBoolean(false);
	
	/**
	 * Приказ на остановку
	 */
	private volatile boolean orderToStop = false;
	
	private boolean working = true;
	
	/*
	 * Текущая глубина рекурсии проверки контекста
	 */
	private int cmdContextStepRecursion;
    
    /**
     * Для ввода на функции со скоупом контекста
     */
    private CmdContext cmdContext;

    /**
     * Набор классов команд
     */
    private Set<Class<? extends BaseCommand>> setOfCommands;

	
	/**
	 * Конструирование
	 */
	public CmdExecutor(int numOfCmdContexts) throws IllegalArgumentException	{
		super();
		
		// Zero or negative context counts are rejected.
		if (numOfCmdContexts <= 0)
			throw new IllegalArgumentException("numOfCmdContexts must be gt 0");

		
		//Фабрика скоупа, которая засунет в команду контейнер с собственным скоупом
		IScopeFactory scopeFactory = new ScopeFactory();
		
		// Contexts start right away and wait idle until run() feeds them. All of them share one
		// scope factory.
		cmdContexts = new ArrayList<CmdContext>(numOfCmdContexts);
		for (int i = 0; i < numOfCmdContexts; i++) {
			CmdContext cmdc = new CmdContext(scopeFactory);
			cmdContexts.add(cmdc);

			cmdc.start();
		}

		pile = new ConcurrentLinkedQueue<>();
		
		this.setOfCommands = new HashSet<Class<? extends BaseCommand>>();

		
		setName(getName().replaceAll("Thread", "CommandExecutor"));
	}
	
	/**
	 * Основной цикл
	 */
	@Override
	public void run() {

		log.info("Running CmdExecutor with {} threads", cmdContexts.size());

		// Only the first call to run() enters the loop. A second call just logs and returns.
		if (singleRunFlag.compareAndSet(false, true)) {


			while(working) {
				
				// Stays true only if every context in this round is free and received nothing.
				canGoSleep = true;


				for (CmdContext cmdc: cmdContexts) {
					// The field passes the current context to stepCurrentCmdContext. The recursion
					// depth is reset for each context.
					cmdContext = cmdc;
					cmdContextStepRecursion = 0;
					
					stepCurrentCmdContext();
					
					cmdContext = null;
				}

				// After a stop order, the executor does not sleep. It stops in the first round
				// that finds all contexts free.
				if (orderToStop)
					checkCanStop();
				else
					goSleep();
				
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					log.warn("CmdExecutor : run()", e);
				}
			}

		}
		
		log.info("Stopping CmdExecutor");
		
	}

	/**
	 * Проверяет текущий контекст: раздает ему задачи из общей кучи
	 * или следит, не завис ли он
	 */
	private void stepCurrentCmdContext() {
		
		//Ограничение глубины рекурсии
		if (cmdContextStepRecursion >= MAX_CMD_CONTEXT_STEP_RECURSION_DEPTH)
			return;
		
		if (cmdContext.isFree()) {
			
			//Размер общей кучи
			int pileSizeCache = pile.size();
			
			if (pileSizeCache > 0) {
				//Будим контекст
				canGoSleep = false;
				cmdContext.giveOrderToSleep(false);
				
				// The batch is the smaller of 10 and the pile size. For example, a pile of 25
				// gives 10 this round, and a pile of 3 gives 3.
				int contextShovelSizeCache = CONTEXT_SHOVEL_SIZE;
				if (contextShovelSizeCache > pileSizeCache)
					contextShovelSizeCache = pileSizeCache;
				
				for (int i = 0; i < contextShovelSizeCache; i++) {
					
					Cmd cmd = pile.poll();
					// Ends the hand-off early if the pile runs out.
					if (cmd == null)
						return;
					
					cmdContext.appendPile(cmd);
				}
			} else {
				//Куча пуста - приказываем контексту спать
				cmdContext.giveOrderToSleep(true);
			}
		} else {
			canGoSleep = false;
			
			//Слушаем какое последнее время выполнения скрипта
			if (cmdContext.getLastCmdExecutorTs() > 0) {
				
				// A context counts as hung after 8000 ms or more on one command. Idle contexts
				// have a timestamp of -1 and are skipped by the check above.
				if (System.currentTimeMillis() - cmdContext.getLastCmdExecutorTs() >= MAX_TIME_TASK_EXECUTING) {
					
					//Просим зависший контекст остановить текущую задачу
					cmdContext.stopCurrentScript();
					
					//Повторная проверка контекста
					cmdContextStepRecursion++;
					// With a depth limit of 1, this call returns at once. The context is examined
					// again on the next round.
					stepCurrentCmdContext();
				}
				
			}
		}
	}
	
	/**
	 * Добавление новой задачи в общую кучу
	 * Метод может быть использован извне
	 */
	@Override
	public CmdExecutorAnswerToken addTask(Cmd task) {
		log.info(new NewCmdMessage(task));
		
		CmdExecutorAnswerToken out = new CmdExecutorAnswerToken();
		// The token is attached before queuing, so the context that runs the task can fill it.
		task.setAnswerToken(out);
		
		pile.add(task);

		// Wakes the executor in case it sleeps with an empty pile.
		wakeUp();
		
		return out;
	}
	
	/**
	 * Будим
	 */
	private void wakeUp() {
		synchronized (sleepingPill) {
			if (isSleep) {
				
				isSleep = false;
				orderToSleep = false;
				
				// Clearing orderToSleep ends the wait loop in goSleep.
				sleepingPill.notifyAll();
			} else
				canGoSleep = false;
		}
	}
	
	/**
	 * Засыпание, если все контексты свободны; сон длится до пробуждения
	 */
	private void goSleep() {
		
		// The order is set on every round. The executor waits only if the round left canGoSleep
		// true, and only wakeUp clears the order.
		orderToSleep = true;
		
		//Спим, пока флаг приказа на сон не будет снят
		// Checked and waited under the lock wakeUp takes, so a task added in between is not lost.
		synchronized (sleepingPill) {
			if (canGoSleep) {
				canGoSleep = false;
				
				isSleep = true;
				
				// Loops until wakeUp clears orderToSleep, so interrupts do not end the sleep.
				while (orderToSleep) {
					try {
						sleepingPill.wait();
					} catch (InterruptedException e) {
						
					}
				}
			}
		}
	}	
	
	/**
	 * При завершении приложения ждем, пока все контексты не освободятся
	 */
	private void checkCanStop() {
		
		//Все контексты свободны - можно останавливаться
		if (canGoSleep) {
			// canGoSleep is true only when every context was free and the pile was empty in this
			// round.
			working = false;
			
			//Останавливаем все контексты
			for (CmdContext cmdContext : cmdContexts) {
				cmdContext.stopContext();
			}
		}
	}

	public Set<Class<? extends BaseCommand>> getSetOfCommands() {
		return setOfCommands;
	}

	@Override
	public void stopModule() {
		log.info("Ordering CmdExecutor to stop");
		
		orderToStop = true;
		
		// Wakes a sleeping executor. The stop flag is set first, so the woken round sees it.
		wakeUp();
	}
}
