package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.VerificationCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/** Checks the argument "data" against the attribute type's limits; throws if it is outside them.
 * Dates are dd.MM.YYYY, timestamps are milliseconds. */
public class VerifyAttributeLimitsCommand extends VerificationCommand {

	@Override
	public void run() {
		String data = arguments.get("data");
		for(AttributeTypeLimits limits : limitsList) {
			if(limits instanceof AttributeTypeLimitsInt) {
				AttributeTypeLimitsInt l = (AttributeTypeLimitsInt) limits;
				int v = Integer.parseInt(data);
				if(v < l.getMinValue() || v > l.getMaxValue())
					throw new CommandRuntimeException("Value " + v + " is out of limits");
			} else if(limits instanceof AttributeTypeLimitsFloat) {
				AttributeTypeLimitsFloat l = (AttributeTypeLimitsFloat) limits;
				double v = Double.parseDouble(data);
				if(v < l.getMinValue() || v > l.getMaxValue())
					throw new CommandRuntimeException("Value " + v + " is out of limits");
			} else if(limits instanceof AttributeTypeLimitsText) {
				AttributeTypeLimitsText l = (AttributeTypeLimitsText) limits;
				if(data.length() > l.getSizeLimit() || (l.getMask() != null && !data.matches(l.getMask())))
					throw new CommandRuntimeException("Text is out of limits");
			} else if(limits instanceof AttributeTypeLimitsDate) {
				AttributeTypeLimitsDate l = (AttributeTypeLimitsDate) limits;
				LocalDate v = Kit.fromString2Date(data);
				if(v == null || (l.getMinValue() != null && v.isBefore(l.getMinValue()))
						|| (l.getMaxValue() != null && v.isAfter(l.getMaxValue())))
					throw new CommandRuntimeException("Date is out of limits");
			} else if(limits instanceof AttributeTypeLimitsTimestamp) {
				AttributeTypeLimitsTimestamp l = (AttributeTypeLimitsTimestamp) limits;
				DateTime v = new DateTime(Long.parseLong(data));
				if((l.getMinValue() != null && v.isBefore(l.getMinValue()))
						|| (l.getMaxValue() != null && v.isAfter(l.getMaxValue())))
					throw new CommandRuntimeException("Timestamp is out of limits");
			}
		}
	}
}
