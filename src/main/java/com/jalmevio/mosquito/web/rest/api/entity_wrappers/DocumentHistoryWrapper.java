/*
 * Exposes DocumentHistory records to the REST layer. It reads whole records or single fields,
 * deletes them softly or physically, and creates or updates them from JSON. Reads go through
 * getEntityDRY, which loads by id in an ORM session, commits, and returns null for soft-deleted
 * records. putEntity reuses a live record matching the id, or else builds a new one stamped with
 * createdAt. It then applies the document, change date, stability flag, header, secrecy type and
 * urgency type, one modification each, and commits once at the end. Referenced Document,
 * SecrecyType and UrgencyType records must exist and must not be soft-deleted.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentHistoryWrapper
	extends EntityWrapperBase
{
	public DocumentHistoryWrapper()
	{
		// These inherited fields tell EntityWrapperBase which catalog name and entity class this
		// wrapper serves.
		this.catalog = "document_history" ;
		this.ofClass = DocumentHistory.class ;
	}

	@Override
	public String getEntityByID( final long entityID, final boolean recursive, final boolean printDeletedAt )
	{
		final DocumentHistory out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive, true, printDeletedAt ) : null ;
	}

	@Override
	public String getEntityByID( final long entityID, final String recursive, final boolean printDeletedAt )
	{
		final DocumentHistory out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive, printDeletedAt ) : null ;
	}

	// soft-deleted entities are treated as missing
	private DocumentHistory getEntityDRY( final long entityID )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentHistory _entity = CastOrNull.get( session.lookup( DocumentHistory.class )
		                                                                      .byID( entityID )
		                                                                      .get() ) ;
		session.commit() ;
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null ;
	}

	/**
	 * Yields one field of a live record as a string. It returns null for a missing or soft-deleted
	 * record, or for a field name that is not an exact SwitchFieldName constant.
	 */
	@Override
	@SuppressWarnings ( "MagicNumber" )
	public String getFieldValue( final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt )
	{
		final DocumentHistory _entity = getEntityDRY( entityID ) ;
		if( _entity == null ) return null ;

		SwitchFieldName s ;

		try
		{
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
			case document: return Kit.stringifyResourceOrNull( _entity.getDocument(), true, true, true, printDeletedAt ) ;
			case document_id: return _entity.getDocument() == null ? "0" : Long.toString( _entity.getDocument().getId() ) ;
			// change_date uses the same Kit.timestampOrNull formatting as created_at and
			// deleted_at.
			case change_date: return Kit.timestampOrNull( _entity.getChangeDate() ) ;
			case is_stable: return Boolean.toString( _entity.getIsStable() ) ;
			// The header is passed through Kit.stringInQuotsOrNull, unlike the numeric fields,
			// which are returned as bare digits.
			case header: return Kit.stringInQuotsOrNull( _entity.getHeader() ) ;
			case secrecy_type: return Kit.stringifyResourceOrNull( _entity.getSecrecyType(), true, true, true, printDeletedAt ) ;
			// A missing secrecy or urgency link reads as "0", the same value that clears the link
			// in putEntity.
			case secrecy_type_id: return _entity.getSecrecyType() == null ? "0" : Long.toString( _entity.getSecrecyType().getId() ) ;
			case urgency_type: return Kit.stringifyResourceOrNull( _entity.getUrgencyType(), true, true, true, printDeletedAt ) ;
			case urgency_type_id: return _entity.getUrgencyType() == null ? "0" : Long.toString( _entity.getUrgencyType().getId() ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}

		return null ;
	}

	/**
	 * Gives false when no record has this id, or when a soft delete targets a record already
	 * soft-deleted; a physical delete removes the row either way.
	 */
	@Override
	public boolean deleteEntity( final long entityID, final boolean physical )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentHistory _entity = CastOrNull.get( session.lookup( DocumentHistory.class )
		                                                                      .byID( entityID )
		                                                                      .get() ) ;

		if( _entity == null || (!physical && _entity.getDeletedAt() != null) )
		{
			try
			{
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
	 * Gives back the stored record's id after a successful commit. It gives null for unparseable
	 * JSON, a JSON null body, or a failed commit.
	 */
	@Override
	public Long putEntity( final String json, final Long id )
	{
		JsonDocumentHistory jsonEntity ;

		try
		{
			jsonEntity = Kit.gson.fromJson( json, JsonDocumentHistory.class ) ;

			if( jsonEntity == null )
				return null ;

			// A path id, when given, replaces whatever id the JSON carried.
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

		DocumentHistory newEntity = null ;

		if( jsonEntity.getId() != null )
		{
			newEntity = CastOrNull.get( session.lookup( DocumentHistory.class )
			                                                       .byID( jsonEntity.getId() )
			                                                       .get() ) ;
			// An id matching a soft-deleted record is treated like an unknown id, so a fresh
			// record with a new id is created.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		if( newEntity == null )
		{
			newEntity = new DocumentHistory() ;

			newEntity.transactionalModify( session )
			         .setCreatedAt( new DateTime( System.currentTimeMillis() ) )
			         .operativeCommit() ;
		}

		if( jsonEntity.getDocument_id() != null )
		{
			Document _document = null ;

			// Zero or a negative document_id clears the link. A positive id must resolve to a live
			// Document, or the put ends through refusePut without reaching the final commit.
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

		// The JSON value goes through Joda's general DateTime constructor, which accepts inputs
		// such as epoch milliseconds.
		if( jsonEntity.getChange_date() != null )
			newEntity.transactionalModify( session )
			         .setChangeDate( new DateTime( jsonEntity.getChange_date() ) )
			         .operativeCommit() ;

		// is_stable changes only when present in the body, so sending false is the only way to
		// turn it off.
		if( jsonEntity.getIs_stable() != null )
			newEntity.transactionalModify( session )
			         .setIsStable( jsonEntity.getIs_stable() )
			         .operativeCommit() ;

		// Because a null header means leave unchanged, this method cannot reset a stored header to
		// null.
		if( jsonEntity.getHeader() != null )
			newEntity.transactionalModify( session )
			         .setHeader( jsonEntity.getHeader() )
			         .operativeCommit() ;

		if( jsonEntity.getSecrecy_type_id() != null )
		{
			SecrecyType _secrecyType = null ;

			// Secrecy and urgency types follow the same rule as the document link: a positive id
			// must resolve to a live record, and 0 or below clears the link.
			if( jsonEntity.getSecrecy_type_id() > 0 )
			{
				_secrecyType = CastOrNull.get( session.lookup( SecrecyType.class )
				                                                      .byProperty( "id", "$eq", jsonEntity.getSecrecy_type_id() )
				                                                      .byProperty( "deletedAt", "$null" )
				                                                      .get() ) ;

				if( _secrecyType == null )
					return refusePut(session) ;

				if( _secrecyType.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setSecrecyType( _secrecyType )
			         .operativeCommit() ;
		}

		if( jsonEntity.getUrgency_type_id() != null )
		{
			UrgencyType _urgencyType = null ;

			if( jsonEntity.getUrgency_type_id() > 0 )
			{
				_urgencyType = CastOrNull.get( session.lookup( UrgencyType.class )
				                                                      .byProperty( "id", "$eq", jsonEntity.getUrgency_type_id() )
				                                                      .byProperty( "deletedAt", "$null" )
				                                                      .get() ) ;

				if( _urgencyType == null )
					return refusePut(session) ;

				if( _urgencyType.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setUrgencyType( _urgencyType )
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

		// The id is read only after the commit above has succeeded.
		return newEntity.getId() ;
	}

	enum SwitchFieldName
	{
		id      ,
		document,
		document_id,
		change_date,
		is_stable,
		header,
		secrecy_type,
		secrecy_type_id,
		urgency_type,
		urgency_type_id,
		created_at,
		deleted_at
		;
	}
}
