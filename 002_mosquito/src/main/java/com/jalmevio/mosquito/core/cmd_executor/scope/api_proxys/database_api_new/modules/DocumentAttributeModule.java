/*
 * Builds and edits DocumentAttribute entities, each linking a Document, an AttributeType, a
 * composite DocumentAttribute and an array index. The three references are taken from input as raw
 * objects. They are narrowed to their entity types only when written, through CastOrNull.get. The
 * index goes through castIntegerFromNativeObject in both the create and the update path.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentAttributeModule extends BaseModule<DocumentAttribute>{

	public DocumentAttributeModule(TransactionalCommand _cmd) {
		super(_cmd, DocumentAttribute.class);
	}

	
	
	@Override
	protected Resource verifyEntry(final DynStr<String, Object> _object) throws CommandRuntimeException {
		 VerifiedArguments _v_arguments=new VerifiedArguments();
		 // The reference values are stored unconverted, so VerifiedArguments holds whatever object
		 // the caller supplied until flushEntry narrows it. All four fields carry the flag true.
		 _v_arguments.put("document" 					, _object.get("document")		   			, true);
		 _v_arguments.put("attribute_type" 				, _object.get("attribute_type")		 	, true);
		 _v_arguments.put("composite_attribute" 		, _object.get("composite_attribute")		, true);
		 _v_arguments.put("array_index" 				, castIntegerFromNativeObject(_object,"array_index")	, true);
		 return flushEntry(_v_arguments);
	}
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		DocumentAttribute new_documentAttribute= new DocumentAttribute();
		 // Each reference is narrowed with CastOrNull.get against its expected class before its
		 // setter runs. composite_attribute points to another DocumentAttribute, so attributes can
		 // reference one another. array_index must already be an Integer or null for its cast to
		 // succeed.
		 new_documentAttribute.transactionalModify(getSessShort())
			.setDocument(((Document)CastOrNull.get(v_arguments.get("document"), Document.class)))
			.setAttributeType(((AttributeType)CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class)))
			.setCompositeAttribute(((DocumentAttribute)CastOrNull.get(v_arguments.get("composite_attribute"), DocumentAttribute.class)))
			.setArrayIndex(((Integer)v_arguments.get("array_index")))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		 return new_documentAttribute;
	}
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> _object) throws CommandRuntimeException {
		DocumentAttribute _documentAttribute=(DocumentAttribute)ee;
		// Reference keys go through tryForNullOrReturnResource before CastOrNull.get, whereas
		// array_index goes through tryForNull after integer conversion. Keys missing from the
		// input leave the matching field as it was.
		if(_object.contains("document"))
			_documentAttribute.transactionalModify(getSessShort()).setDocument(((Document)CastOrNull.get(tryForNullOrReturnResource(_object.get("document")), Document.class))).operativeCommit();
		if(_object.contains("attribute_type"))
			_documentAttribute.transactionalModify(getSessShort()).setAttributeType(((AttributeType)CastOrNull.get(tryForNullOrReturnResource(_object.get("attribute_type")), AttributeType.class))).operativeCommit();
		if(_object.contains("composite_attribute"))
			_documentAttribute.transactionalModify(getSessShort()).setCompositeAttribute(((DocumentAttribute)CastOrNull.get(tryForNullOrReturnResource(_object.get("composite_attribute")), DocumentAttribute.class))).operativeCommit();
		// For example, an input holding only array_index runs just this branch, with one
		// modify-commit round. document, attribute_type and composite_attribute stay unchanged.
		if(_object.contains("array_index"))
			_documentAttribute.transactionalModify(getSessShort()).setArrayIndex((Integer)tryForNull(castIntegerFromNativeObject(_object,"array_index"))).operativeCommit();
	}
	
}
