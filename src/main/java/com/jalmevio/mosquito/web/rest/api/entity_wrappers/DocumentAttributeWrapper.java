/*
 * Exposes DocumentAttribute records to the REST layer. It reads whole records or single fields,
 * deletes records softly or physically, and creates or updates them from JSON. Every read goes
 * through getEntityDRY, which takes an ORM session from ModuleManager, loads the record by id,
 * commits, and hides any record whose deletedAt is set. putEntity parses JSON into a
 * JsonDocumentAttribute, then reuses a live record with that id or builds a new one. It applies
 * each non-null field as its own transactional modification and ends with one session commit.
 * Links to Document, a parent DocumentAttribute, AttributeType and Person must point at records
 * that are not soft-deleted.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttribute;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentAttributeWrapper
	extends EntityWrapperBase
{
	public DocumentAttributeWrapper()
	{
		// The catalog name and entity class go into fields inherited from EntityWrapperBase, so
		// the base class knows which catalog and type this wrapper serves.
		this.catalog = "document_attributes" ;
		this.ofClass = DocumentAttribute.class ;
	}

	/**
	 * Both overloads return null for a missing or soft-deleted record; this one renders through
	 * toMachineString with a boolean recursion flag.
	 */
	@Override
	public String getEntityByID( final long entityID, final boolean recursive, final boolean printDeletedAt )
	{
		final DocumentAttribute out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive, true, printDeletedAt ) : null ;
	}

	/**
	 * This overload takes recursion as a string and renders through toMachineStringJson instead.
	 */
	@Override
	public String getEntityByID( final long entityID, final String recursive, final boolean printDeletedAt )
	{
		final DocumentAttribute out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive, printDeletedAt ) : null ;
	}

	// soft-deleted entities are treated as missing
	private DocumentAttribute getEntityDRY( final long entityID )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentAttribute _entity = CastOrNull.get( session.lookup( DocumentAttribute.class )
		                                                                      .byID( entityID )
		                                                                      .get() ) ;
		session.commit() ;
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null ;
	}

	/**
	 * Returns one field of a live record as a string, or null when the record is missing or
	 * soft-deleted, or when fieldName names no SwitchFieldName constant.
	 */
	@Override
	@SuppressWarnings ( "MagicNumber" )
	public String getFieldValue( final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt )
	{
		final DocumentAttribute _entity = getEntityDRY( entityID ) ;
		if( _entity == null ) return null ;

		SwitchFieldName s ;

		try
		{
			// Field names must match the enum constants exactly, including case and underscores:
			// "document_id" works, while "documentId" throws IllegalArgumentException and the
			// method returns null.
			s = SwitchFieldName.valueOf( fieldName ) ;
		}
		catch( final java.lang.IllegalArgumentException e )
		{
			return null ;
		}

		if( s == null ) return null ;

		switch( s )
		{
			case id: return Long.toString( _entity.getId() ) ;
			// Object-valued fields are rendered whole by Kit.stringifyResourceOrNull, while the
			// matching _id cases give only the linked id.
			case document: return Kit.stringifyResourceOrNull( _entity.getDocument(), true, true, true, printDeletedAt ) ;
			// An absent link reads as "0" rather than null, which matches putEntity, where an id
			// of 0 clears a link.
			case document_id: return _entity.getDocument() == null ? "0" : Long.toString( _entity.getDocument().getId() ) ;
			case composite_attribute: return Kit.stringifyResourceOrNull( _entity.getCompositeAttribute(), true, true, true, printDeletedAt ) ;
			case composite_attribute_id: return _entity.getCompositeAttribute() == null ? "0" : Long.toString( _entity.getCompositeAttribute().getId() ) ;
			case attribute_type: return Kit.stringifyResourceOrNull( _entity.getAttributeType(), true, true, true, printDeletedAt ) ;
			case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString( _entity.getAttributeType().getId() ) ;
			case array_index: return Integer.toString( _entity.getArrayIndex() ) ;
			case author: return Kit.stringifyResourceOrNull( _entity.getAuthor(), true, true, true, printDeletedAt ) ;
			case author_id: return _entity.getAuthor() == null ? "0" : Long.toString( _entity.getAuthor().getId() ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}

		return null ;
	}

	/**
	 * Returns true only when the delete or soft delete commits. A missing record gives false, and
	 * so does an already soft-deleted record in soft mode.
	 */
	@Override
	public boolean deleteEntity( final long entityID, final boolean physical )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentAttribute _entity = CastOrNull.get( session.lookup( DocumentAttribute.class )
		                                                                      .byID( entityID )
		                                                                      .get() ) ;

		// A physical delete still goes ahead for a soft-deleted record, so rows hidden by a soft
		// delete can be purged later.
		if( _entity == null || (!physical && _entity.getDeletedAt() != null) )
		{
			try
			{
				// The lookup is committed on this early path too; a failure there is swallowed
				// because the result is false either way.
				session.commit() ;
			}
			catch( final com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException e )
			{}

			return false ;
		}

		if( physical )
			session.delete( _entity ) ;
		else
			_entity.transactionalModify( session )
			       .setDeletedAt( new DateTime( System.currentTimeMillis() ) )
			       .operativeCommit() ;

		try
		{
			session.commit() ;
			return true ;
		}
		catch( final com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException e )
		{
			return false ;
		}
	}

	/**
	 * Returns the id of the created or updated record, or null when the JSON is malformed, parses
	 * to null, or the final commit fails.
	 */
	@Override
	public Long putEntity( final String json, final Long id )
	{
		JsonDocumentAttribute jsonEntity ;

		try
		{
			jsonEntity = Kit.gson.fromJson( json, JsonDocumentAttribute.class ) ;

			if( jsonEntity == null )
				return null ;

			// A non-null id argument overrides any id in the JSON body.
			if( id != null )
			{
				jsonEntity.setId( id ) ;
			}
		}
		catch( final com.google.gson.JsonSyntaxException e )
		{
			return null ;
		}

		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;

		DocumentAttribute newEntity = null ;

		if( jsonEntity.getId() != null )
		{
			newEntity = CastOrNull.get( session.lookup( DocumentAttribute.class )
			                                                         .byID( jsonEntity.getId() )
			                                                         .get() ) ;
			// Soft-deleted records are never revived. If id 5 points at a soft-deleted row, a new
			// record is built and its own id is returned, not 5.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		if( newEntity == null )
		{
			newEntity = new DocumentAttribute() ;

			// Only a newly built record gets createdAt here; an updated record keeps its stored
			// value.
			newEntity.transactionalModify( session )
			         .setCreatedAt( new DateTime( System.currentTimeMillis() ) )
			         .operativeCommit() ;
		}

		// A null field in the JSON leaves that property unchanged, so a partial body updates only
		// the fields it names.
		if( jsonEntity.getDocument_id() != null )
		{
			Document _document = null ;

			// Only positive ids are looked up. A document_id of 0 or below leaves _document null
			// and clears the link. A document_id of 7 must match a Document whose deletedAt is
			// unset, or the whole put is refused.
			if( jsonEntity.getDocument_id() > 0 )
			{
				_document = CastOrNull.get( session.lookup( Document.class )
				                                                .byProperty( "id", "$eq", jsonEntity.getDocument_id() )
				                                                .byProperty( "deletedAt", "$null" )
				                                                .get() ) ;

				if( _document == null )
					return refusePut(session) ;

				if( _document.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setDocument( _document )
			         .operativeCommit() ;
		}

		if( jsonEntity.getComposite_attribute_id() != null )
		{
			DocumentAttribute _documentAttribute = null ;

			if( jsonEntity.getComposite_attribute_id() > 0 )
			{
				// The composite attribute is another DocumentAttribute, resolved under the same
				// rule: positive ids only, and only records that are not soft-deleted.
				_documentAttribute = CastOrNull.get( session.lookup( DocumentAttribute.class )
				                                                                  .byProperty( "id", "$eq", jsonEntity.getComposite_attribute_id() )
				                                                                  .byProperty( "deletedAt", "$null" )
				                                                                  .get() ) ;

				if( _documentAttribute == null )
					return refusePut(session) ;

				if( _documentAttribute.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setCompositeAttribute( _documentAttribute )
			         .operativeCommit() ;
		}

		if( jsonEntity.getAttribute_type_id() != null )
		{
			AttributeType _attributeType = null ;

			if( jsonEntity.getAttribute_type_id() > 0 )
			{
				_attributeType = CastOrNull.get( session.lookup( AttributeType.class )
				                                                          .byProperty( "id", "$eq", jsonEntity.getAttribute_type_id() )
				                                                          .byProperty( "deletedAt", "$null" )
				                                                          .get() ) ;

				if( _attributeType == null )
					return refusePut(session) ;

				if( _attributeType.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setAttributeType( _attributeType )
			         .operativeCommit() ;
		}

		// array_index needs no lookup; the given value is stored as it is.
		if( jsonEntity.getArray_index() != null )
			newEntity.transactionalModify( session )
			         .setArrayIndex( jsonEntity.getArray_index() )
			         .operativeCommit() ;

		if( jsonEntity.getAuthor_id() != null )
		{
			Person _person = null ;

			if( jsonEntity.getAuthor_id() > 0 )
			{
				// The author link on this entity points to a Person record.
				_person = CastOrNull.get( session.lookup( Person.class )
				                                            .byProperty( "id", "$eq", jsonEntity.getAuthor_id() )
				                                            .byProperty( "deletedAt", "$null" )
				                                            .get() ) ;

				if( _person == null )
					return refusePut(session) ;

				if( _person.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setAuthor( _person )
			         .operativeCommit() ;
		}

		try
		{
			session.commit() ;
		}
		catch( final com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException e )
		{
			return null ;
		}

		// The id is read only after the commit succeeds.
		return newEntity.getId() ;
	}

	enum SwitchFieldName
	{
		id      ,
		document,
		document_id,
		composite_attribute,
		composite_attribute_id,
		attribute_type,
		attribute_type_id,
		array_index,
		author,
		author_id,
		created_at,
		deleted_at
		;
	}
}
