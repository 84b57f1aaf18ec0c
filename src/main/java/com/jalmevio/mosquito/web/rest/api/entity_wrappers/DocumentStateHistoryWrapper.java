/*
 * Serves DocumentStateHistory records to the REST layer. It reads whole records or single fields,
 * deletes records softly or physically, and creates or updates them from JSON. getEntityDRY loads
 * a record by id in an ORM session, commits, and treats soft-deleted records as absent; both
 * getEntityByID overloads and getFieldValue rely on it. putEntity reuses a live record or creates
 * one with createdAt, then applies the document link, the integer state and the author as separate
 * modifications before one final commit. The author of this entity is a Client record, and each
 * link must point at a record that is not soft-deleted.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentStateHistory;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentStateHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentStateHistoryWrapper
	extends EntityWrapperBase
{
	public DocumentStateHistoryWrapper()
	{
		// Stored in fields inherited from EntityWrapperBase, which identify this wrapper's catalog
		// and entity type.
		this.catalog = "document_state_histories" ;
		this.ofClass = DocumentStateHistory.class ;
	}

	@Override
	public String getEntityByID( final long entityID, final boolean recursive, final boolean printDeletedAt )
	{
		final DocumentStateHistory out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive, true, printDeletedAt ) : null ;
	}

	@Override
	public String getEntityByID( final long entityID, final String recursive, final boolean printDeletedAt )
	{
		final DocumentStateHistory out = getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive, printDeletedAt ) : null ;
	}

	// soft-deleted entities are treated as missing
	private DocumentStateHistory getEntityDRY( final long entityID )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentStateHistory _entity = CastOrNull.get( session.lookup( DocumentStateHistory.class )
		                                                                        .byID( entityID )
		                                                                        .get() ) ;
		session.commit() ;
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null ;
	}

	/**
	 * Returns one field as text, or null for a missing or soft-deleted record or a name that is
	 * not an exact SwitchFieldName constant, such as "Author_id".
	 */
	@Override
	@SuppressWarnings ( "MagicNumber" )
	public String getFieldValue( final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt )
	{
		final DocumentStateHistory _entity = getEntityDRY( entityID ) ;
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
			// state is stored and returned as a plain integer, with no lookup or mapping to names.
			case state: return Integer.toString( _entity.getState() ) ;
			case author: return Kit.stringifyResourceOrNull( _entity.getAuthor(), true, true, true, printDeletedAt ) ;
			// With no author, the result is "0" rather than null; putEntity reads 0 as clearing
			// the link.
			case author_id: return _entity.getAuthor() == null ? "0" : Long.toString( _entity.getAuthor().getId() ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}

		return null ;
	}

	/**
	 * Soft mode refuses a record that already has deletedAt, while physical mode deletes it
	 * regardless; a missing record gives false in both modes.
	 */
	@Override
	public boolean deleteEntity( final long entityID, final boolean physical )
	{
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		final DocumentStateHistory _entity = CastOrNull.get( session.lookup( DocumentStateHistory.class )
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
	 * The result is the record's id after a successful commit, or null for bad or null JSON and
	 * for a failed commit.
	 */
	@Override
	public Long putEntity( final String json, final Long id )
	{
		JsonDocumentStateHistory jsonEntity ;

		try
		{
			jsonEntity = Kit.gson.fromJson( json, JsonDocumentStateHistory.class ) ;

			if( jsonEntity == null )
				return null ;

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

		DocumentStateHistory newEntity = null ;

		if( jsonEntity.getId() != null )
		{
			newEntity = CastOrNull.get( session.lookup( DocumentStateHistory.class )
			                                                            .byID( jsonEntity.getId() )
			                                                            .get() ) ;
			// A soft-deleted match is dropped, so the put creates a new record instead of
			// restoring the old one.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		if( newEntity == null )
		{
			newEntity = new DocumentStateHistory() ;

			newEntity.transactionalModify( session )
			         .setCreatedAt( new DateTime( System.currentTimeMillis() ) )
			         .operativeCommit() ;
		}

		if( jsonEntity.getDocument_id() != null )
		{
			Document _document = null ;

			// document_id 0 clears the link. A positive id such as 12 must match a live Document,
			// or the put stops through refusePut before committing.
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

		// A null state means leave unchanged, so partial bodies keep the stored state.
		if( jsonEntity.getState() != null )
			newEntity.transactionalModify( session )
			         .setState( jsonEntity.getState() )
			         .operativeCommit() ;

		if( jsonEntity.getAuthor_id() != null )
		{
			// Unlike DocumentAttribute, whose author is a Person, this entity's author resolves
			// against Client records.
			Client _client = null ;

			if( jsonEntity.getAuthor_id() > 0 )
			{
				_client = CastOrNull.get( session.lookup( Client.class )
				                                            .byProperty( "id", "$eq", jsonEntity.getAuthor_id() )
				                                            .byProperty( "deletedAt", "$null" )
				                                            .get() ) ;

				if( _client == null )
					return refusePut(session) ;

				if( _client.getDeletedAt() != null )
					return refusePut(session) ;
			}

			newEntity.transactionalModify( session )
			         .setAuthor( _client )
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

		// The id is taken only once the commit has gone through.
		return newEntity.getId() ;
	}

	enum SwitchFieldName
	{
		id      ,
		document,
		document_id,
		state,
		author,
		author_id,
		created_at,
		deleted_at
		;
	}
}
