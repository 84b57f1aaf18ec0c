/*
 * Describes a kind of person document: a name, three boolean settings (full, main, series), series
 * and number masks and a validity period string, each with an assignment flag. Setters store the
 * value, raise the flag and return this. dropAllModified clears all seven flags, after the
 * superclass reset, without changing values.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPersonDocumentType extends TErasableEntity {
    private String name;
    /**
     * The three boolean settings default to false. setIsFull(false) on a fresh object stores no
     * new value yet raises isFullModified, so the flag is the only sign that false was chosen.
     */
    private boolean isFull;
    private boolean isMain;
    private boolean isSeries;
    /**
     * seriesMask, numberMask and validPeriod are kept as plain strings. This class neither parses
     * nor checks them; it only stores what the setters receive.
     */
    private String seriesMask;
    private String numberMask;
    private String validPeriod;

    private boolean nameModified = false;
    private boolean isFullModified = false;
    private boolean isMainModified = false;
    private boolean isSeriesModified = false;
    private boolean seriesMaskModified = false;
    private boolean numberMaskModified = false;
    private boolean validPeriodModified = false;

    /**
     * Calls the superclass reset before clearing the seven flags here. Masks, name, period and
     * boolean settings keep their last values.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        isFullModified = false;
        isMainModified = false;
        isSeriesModified = false;
        seriesMaskModified = false;
        numberMaskModified = false;
        validPeriodModified = false;
    }

    public String getName() {
        return name;
    }

    /**
     * The getters keep the is prefix inside the get form, for example getIsFull and
     * getIsFullModified, rather than the bare isFull style.
     */
    public boolean getIsFull() {
        return isFull;
    }

    public boolean getIsMain() {
        return isMain;
    }

    public boolean getIsSeries() {
        return isSeries;
    }

    public String getSeriesMask() {
        return seriesMask;
    }

    public String getNumberMask() {
        return numberMask;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getIsFullModified() {
        return isFullModified;
    }

    public boolean getIsMainModified() {
        return isMainModified;
    }

    public boolean getIsSeriesModified() {
        return isSeriesModified;
    }

    public boolean getSeriesMaskModified() {
        return seriesMaskModified;
    }

    public boolean getNumberMaskModified() {
        return numberMaskModified;
    }

    public boolean getValidPeriodModified() {
        return validPeriodModified;
    }


    public TPersonDocumentType setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TPersonDocumentType setIsFull(boolean isFull) {
        this.isFull = isFull;
        this.isFullModified = true;
        return this;
    }

    public TPersonDocumentType setIsMain(boolean isMain) {
        this.isMain = isMain;
        this.isMainModified = true;
        return this;
    }

    public TPersonDocumentType setIsSeries(boolean isSeries) {
        this.isSeries = isSeries;
        this.isSeriesModified = true;
        return this;
    }

    public TPersonDocumentType setSeriesMask(String seriesMask) {
        this.seriesMask = seriesMask;
        this.seriesMaskModified = true;
        return this;
    }

    public TPersonDocumentType setNumberMask(String numberMask) {
        this.numberMask = numberMask;
        this.numberMaskModified = true;
        return this;
    }

    public TPersonDocumentType setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
        this.validPeriodModified = true;
        return this;
    }
}
