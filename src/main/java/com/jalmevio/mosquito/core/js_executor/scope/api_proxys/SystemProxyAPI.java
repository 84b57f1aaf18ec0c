/*
 * Exposes the current time and calendar fields to scripts as the global "system". Each method
 * reads System.currentTimeMillis through getCurrentTime and fills a fresh Calendar in the JVM's
 * default time zone. Because of that, separate calls can straddle a day boundary and return fields
 * from different days.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

import java.util.Calendar;
import java.util.Date;

public class SystemProxyAPI extends BaseJSProxyAPI {
    public SystemProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    public long getCurrentTime(){
        return System.currentTimeMillis();
    }

    public int getCurrentDayOfMonthAsInt(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        return cal_.get(Calendar.DAY_OF_MONTH);
    }

    public String getCurrentDayOfMonthAs2CharsString(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        int out_i = cal_.get(Calendar.DAY_OF_MONTH);
        // Pads single digits, so day 7 becomes "07" while 15 stays "15".
        String _out = out_i<10 ? "0" + out_i : "" + out_i;
        return  _out;
    }

    public int getCurrentMonthAsInt(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        // Calendar.MONTH counts from 0, so the +1 maps January from 0 to 1 and gives 1 to 12.
        return cal_.get(Calendar.MONTH) + 1;
    }

    public String getCurrentMonthAs2CharsString(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        int out_i = cal_.get(Calendar.MONTH) + 1;
        String _out = out_i<10 ? "0" + out_i : "" + out_i;
        return  _out;
    }

    public int getCurrentYearFull(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        return cal_.get(Calendar.YEAR);
    }

    public int getCurrentYearLast2(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        // Drops the first two characters of the year string and parses the rest, so a leading zero
        // is lost: a year ending in 05 returns 5, not "05".
        return Integer.parseInt(Integer.toString(cal_.get(Calendar.YEAR)).substring(2));
    }

    public int getCurrentDayOfWeek(){
        Calendar cal_ = Calendar.getInstance();
        cal_.setTime(new Date(getCurrentTime()));
        // Uses Calendar's numbering, from Sunday = 1 through Saturday = 7.
        return cal_.get(Calendar.DAY_OF_WEEK);
    }

}
