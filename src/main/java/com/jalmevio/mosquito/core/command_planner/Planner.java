package com.jalmevio.mosquito.core.command_planner;

import com.jalmevio.mosquito.core.exceptions.task_planner.TaskPlannerException;
import com.jalmevio.mosquito.core.logging.messages.CantConvertPlannedToCmdMessage;
import com.jalmevio.mosquito.core.logging.messages.NewPlannedTaskMessage;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.planner.IMailBox;
import com.jalmevio.mosquito.core.module_manager.planner.IPlanner;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Организатор последовательной передачи задач.
 * Позволяет осуществлять передачу задач строго последовательно в пределах ячейки.
 * Позволяет ожидать выполнения поданной задачи через токен ответа.
 */
public class Planner extends Thread implements IPlanner {
	final static Logger log = LogManager.getLogger(Planner.class);

	/**
	 * The skip-list map keeps mailboxes ordered by index and lets addTask insert new ones while
	 * run iterates.
	 */
	private Map<String, MailBox> mailboxesTree;

	private boolean canGoSleep;
	private final Object sleepingPill = new Object();
	private boolean isSleep;

	private AtomicBoolean singleRunFlag = new AtomicBoolean(false);
	private volatile boolean orderToStop = false;
	private boolean working = true;


	public Planner() {
		mailboxesTree = new ConcurrentSkipListMap<>();
		setName(getName().replaceAll("Thread", "Planner"));
	}

	@Override
	public void run() {
		log.info("Starting Planner.");

		// The loop runs at most once per instance; any later call to run only logs and returns.
		if (singleRunFlag.compareAndSet(false, true)) {
			while (working) {
				// Reset on every pass; any mailbox that hands out a task or is still waiting for
				// an answer clears it.
				canGoSleep = true;
				for (Map.Entry<String, MailBox> entry : mailboxesTree.entrySet()) {    //Обходим все ячейки
					MailBox mailBox = entry.getValue();
					// A step that ends an execution leaves queued tasks for the next pass.
					boolean wasOnExecution = mailBox.isOnExecution();
					PlannedCommand plannedCommand = mailBox.step();//Ячейка отдаёт новую задачу, если она свободна
					if (plannedCommand != null) {
						canGoSleep = false;
						Cmd cmd = Kit.fromPlanned2Command(plannedCommand);//Преобразуем задачу планировщика в задачу исполнителя
						if (cmd != null) {
							// The executor's token goes into the mailbox so its next step can
							// forward the result to the planner token.
							mailBox.insertExecution(ModuleManager.lookupForCmdExecutor().addTask(cmd)); //Передаём задачу исполнителю
						} else {                                        //Задачу не удалось преобразовать - сразу отвечаем ошибкой
							log.warn(new CantConvertPlannedToCmdMessage(plannedCommand));
							plannedCommand.getAnswerToken().setAnswer(false);
							plannedCommand.getAnswerToken().setAnswerIsHere(true);
						}

					} else if (wasOnExecution)     //Пока ячейка ждёт ответа, засыпать нельзя
						canGoSleep = false;
				}
				// While stopping, the loop never sleeps and exits only after a pass where no
				// mailbox handed out a task or was waiting.
				if (orderToStop) {                  //При остановке выходим, когда все ячейки простаивают
					checkCanStop();
				} else
					goSleep();                        //Иначе засыпаем до поступления новой задачи

				// Pauses 1 ms between passes while mailboxes are busy.
				try {
					sleep(1);
				} catch (InterruptedException e) {
					log.warn("Planner : run()", e);
				}
			}
		}

		log.info("Planner thread stopped!");
	}

	public PlannerAnswerToken addTask(String mailboxIndex,
									  PlannedCommand task)
			throws TaskPlannerException, IllegalArgumentException {
		// Once stopModule has run, new tasks are rejected.
		if (orderToStop)
			throw new TaskPlannerException("Task planner is now stopping.");

		if (mailboxIndex == null)
			throw new IllegalArgumentException("Argument mailboxIndex must be non-null.");
		if (task.getClassName() == null)
			throw new IllegalArgumentException("Argument className of task must be non-null.");
		if (task.getName() == null)
			throw new IllegalArgumentException("Argument name of task must be non-null.");

		log.info(new NewPlannedTaskMessage(task));
		return addTask(getOrAddNewMailBox(mailboxIndex), task);//Проверка и добавление задачи в её ячейку
	}

	/**
	 * Метод извлекает ёмкость запрощенной по индексу или создает новую с данным индексом
	 *
	 * @param index - индекс ёмкости
	 * @return ёмкость для задачи.
	 */
	private IMailBox getOrAddNewMailBox(String index) {
		MailBox mailBox = mailboxesTree.get(index);
		// Mailboxes are created on first use and never removed.
		if (mailBox == null) //Если ячейки с таким индексом ещё нет
		{
			mailBox = new MailBox(index);                //то создаём её
			MailBox existing = mailboxesTree.putIfAbsent(index, mailBox); //и регистрируем по индексу
			if (existing != null)
				mailBox = existing;
		}
		return mailBox;
	}

	/**
	 * Метод для добавления новой задачи в ёмкость.
	 *
	 * @param mailbox - ёмкость.
	 * @param task    - задача
	 * @return AnswerToken
	 */
	private PlannerAnswerToken addTask(IMailBox mailbox, PlannedCommand task) {
		PlannerAnswerToken out = new PlannerAnswerToken();
		task.setAnswerToken(out);
		((MailBox) mailbox).addTask(task);
		// Wakes a sleeping loop so it sees the new task.
		wakeUp();
		return out;
	}

	/**
	 * If the loop sleeps, isSleep is cleared and waiters are notified. Otherwise canGoSleep is
	 * cleared so the current pass does not go to sleep.
	 */
	private void wakeUp() {
		if (isSleep) {
			isSleep = false;
			synchronized (sleepingPill) {
				sleepingPill.notifyAll();
			}
		} else
			canGoSleep = false;

		synchronized (sleepingPill) {
			if (isSleep) {
				isSleep = false;
				sleepingPill.notifyAll();
			} else
				canGoSleep = false;
		}
	}

	private void goSleep() {
		// Checked and waited under the lock wakeUp takes, so a wake-up in between is not lost.
		synchronized (sleepingPill) {
			if (canGoSleep) {
				canGoSleep = false;
				isSleep = true;
				// Loops until wakeUp clears isSleep, so spurious wakeups and interrupts lead to
				// another wait.
				while (isSleep) {
					try {
						sleepingPill.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	private void checkCanStop() {
		if (canGoSleep)
			working = false;
	}

	public void stopModule() {
		log.info("Ordering Planner to stop!");
		orderToStop = true;
		// Wakes the loop so it reaches the stop check.
		wakeUp();
	}
}
