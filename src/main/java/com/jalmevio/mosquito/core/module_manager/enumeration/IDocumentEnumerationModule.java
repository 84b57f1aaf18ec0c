/*
 * Declares one method that returns a String for a given Enumeration and Unit, working within the
 * caller's ISeamlessSession.
 */
package com.jalmevio.mosquito.core.module_manager.enumeration;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;

public interface IDocumentEnumerationModule {
    String next(Enumeration enumeration, Unit unit, ISeamlessSession session);
}
