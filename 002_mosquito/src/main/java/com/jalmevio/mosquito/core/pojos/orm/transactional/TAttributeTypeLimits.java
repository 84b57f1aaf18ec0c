/*
 * Adds no fields; its reset only delegates to the base class's change tracking.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeLimits  extends TErasableEntity{

	
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
	}
	
	
}
