package com.jalmevio.mosquito.core.enumeration;

import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.module_manager.enumeration.IDocumentEnumerationModule;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;

import org.joda.time.DateTime;

public class DocumentEnumerationModule implements IDocumentEnumerationModule, IModule {
	/**
	 * Synchronized on the module, so resets and formatting for all enumerations run one at a time.
	 * The enumeration's row stays locked until the caller's session ends, so a concurrent caller
	 * waits and then reads the index as committed.
	 */
	public synchronized String next(Enumeration enum_, Unit unit,
									ISeamlessSession session) {
		session.createSQLQuery("select id from enumeration where id = :id for update")
				.setParameter("id", enum_.getId()).uniqueResult();
		Object[] committed = (Object[]) session.createQuery(
				"select e.currentIndex, e.lastDrop, e.nextDrop from Enumeration e where e.id = :id")
				.setParameter("id", enum_.getId()).uniqueResult();
		enum_.transactionalModify(session)
				.setCurrentIndex((Integer) committed[0])
				.setLastDrop((DateTime) committed[1])
				.setNextDrop((DateTime) committed[2])
				.operativeCommit();
		// One timestamp serves as lastDrop and every date field of the mask, so they always agree.
		DateTime currentDateTime = new DateTime(System.currentTimeMillis());
		// After nextDrop, the index goes back to startIndex and nextDrop moves one period forward
		// from its old value, not from now. Example: Jan 31 plus 1 month becomes Feb 28 or 29. If
		// several periods were missed, it moves on by whole periods until it is past now. Unknown
		// period types leave the enumeration unchanged.
		if (enum_.getEnumerationType().getIsPeriodic() &&
				System.currentTimeMillis() > enum_.getNextDrop().getMillis()) {

			boolean sorryNoDrop = false;

			DateTime nextDrop = new DateTime(enum_.getNextDrop().getMillis());
			do switch (enum_.getEnumerationType().getPeriodType()) {
				case 1:
					nextDrop = nextDrop.plusDays(enum_.getEnumerationType().getPeriodLength());
					break;
				case 2:
					nextDrop = nextDrop.plusMonths(enum_.getEnumerationType().getPeriodLength());
					break;
				case 3:
					nextDrop = nextDrop.plusYears(enum_.getEnumerationType().getPeriodLength());
					break;
				default:
					sorryNoDrop = true;
					break;
			} while (!sorryNoDrop && enum_.getEnumerationType().getPeriodLength() > 0 && !nextDrop.isAfter(currentDateTime));
			if (!sorryNoDrop)
				enum_.transactionalModify(session)
						.setCurrentIndex(enum_.getEnumerationType().getStartIndex())
						.setLastDrop(currentDateTime)
						.setNextDrop(nextDrop)
						.operativeCommit();
		}

		// Маска: %Y/%y - год, %M - месяц, %D - день, %P - номер подразделения, %N - текущий индекс
		StringBuilder out = new StringBuilder();
		String mask = enum_.getEnumerationType().getMask();
		// True when the previous character was '%'.
		boolean escape = false;
		for (char c : mask.toCharArray()) {
			if (escape) {
				String d;
				String m;
				switch (c) {
					case 'Y':
						out.append(String.valueOf(currentDateTime.getYear()));
						escape = false;
						break;
					case 'y':
						// The year from its third digit on: 2024 gives "24".
						out.append(String.valueOf(currentDateTime.getYear()).substring(2));
						escape = false;
						break;
					case 'M':
					case 'm':
						m = String.valueOf(currentDateTime.getMonthOfYear());
						// Pads to two digits: 7 gives "07".
						if (m.length() == 1)
							m = "0" + m;
						out.append(m);
						escape = false;
						break;
					case 'D':
					case 'd':
						d = String.valueOf(currentDateTime.getDayOfMonth());
						if (d.length() == 1)
							d = "0" + d;
						out.append(d);
						escape = false;
						break;

					case 'P':
					case 'p':
						out.append(unit.getIdentNumber());
						escape = false;
						break;

					case 'N':
					case 'n':
						out.append(enum_.getCurrentIndex());
						escape = false;
						break;
				}
			} else if (c == '%')
				escape = true;
			else
				out.append(c);
		}

		// The next document takes the next index.
		enum_.transactionalModify(session)
				.setCurrentIndex(enum_.getCurrentIndex() + 1)
				.operativeCommit();

		return out.toString();
	}

	public void stopModule() {

	}
}
