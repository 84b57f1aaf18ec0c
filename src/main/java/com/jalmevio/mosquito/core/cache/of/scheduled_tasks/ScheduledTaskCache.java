package com.jalmevio.mosquito.core.cache.of.scheduled_tasks;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskInterval;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Hands scheduler tasks that were left open back to the scheduler at startup.
 */
public class ScheduledTaskCache {

	final static Logger log = LogManager.getLogger(ScheduledTaskCache.class);
	


    /**
     * Конструирование и запуск
     */
    public ScheduledTaskCache() {
    	
    	init();
    	
	}

	/**
     * Загрузка незакрытых выполняющихся задач планировщика
     */
    private void init() {
    	log.info("Uncaching scheduler tasks - start.");
    	
    	ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		// Only tasks with isClosed false are selected. Single tasks have no isRunning, so paused
		// interval tasks are left out below.
		List<?> tasks = session.lookup(ScheduleTask.class).byProperty("isClosed", "$eq", false).list();
		log.info("Got {} tasks.", tasks.size());
		
		for (Object obj: tasks) {
			ScheduleTask task = (ScheduleTask) obj;
			if (task instanceof ScheduleTaskInterval && !((ScheduleTaskInterval) task).getIsRunning()) {
				continue;
			}

			
			// The shared session is passed in, so the scheduler's work on each task is part of the
			// single commit below.
			ModuleManager.lookupForScheduler().uncacheTask(task, session);
			
		}

		session.commit();
    	
    	log.info("Uncaching scheduler tasks - finish.");
    }
    
}
