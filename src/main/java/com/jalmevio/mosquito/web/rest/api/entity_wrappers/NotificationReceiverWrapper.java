/*
 * Maps NotificationReceiver records onto the REST entity-wrapper operations: whole-record and
 * per-field reads, soft or physical deletion, and JSON create-or-update. A receiver holds links to
 * a NodeNotification, a RecipientType and a Client. putEntity checks each of those links against
 * records that are not soft-deleted before setting it. Reads share getEntityDRY, so soft-deleted
 * receivers look absent, and each write commits its session once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationReceiver;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNotificationReceiver;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NotificationReceiverWrapper extends EntityWrapperBase {

	public NotificationReceiverWrapper () {
		this.catalog = "notification_receivers" ;
		this.ofClass = NotificationReceiver.class ;
	}

	/**
	 * Both overloads return null for an unknown or soft-deleted receiver. The boolean form renders
	 * with toMachineString and the String form with toMachineStringJson.
	 */
	@Override
	public String getEntityByID( long entityID , boolean recursive , boolean printDeletedAt ) {
		NotificationReceiver out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive , true , printDeletedAt ) : null ;
	}

	@Override
	public String getEntityByID( long entityID , String recursive , boolean printDeletedAt ) {
		NotificationReceiver out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive , printDeletedAt ) : null ;
	}

	/**
	 * The session is committed right after the lookup, before the soft-delete filter runs on the
	 * loaded receiver.
	 */
	private NotificationReceiver getEntityDRY( long entityID ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		NotificationReceiver _entity = CastOrNull.get( session.lookup( NotificationReceiver.class ).byID( entityID ).get() ) ;
		session.commit() ;
		if (_entity != null) {
			if ( _entity.getDeletedAt() != null ) {
				_entity = null ;
			}
		}
		return _entity ;
	}

	/**
	 * Only exact SwitchFieldName names resolve; any other name, or a missing or soft-deleted
	 * receiver, yields null. Each link has two forms: the bare name serializes the linked record,
	 * and the _id name gives its id or "0" when unlinked. For example, client_id on a receiver
	 * with no client returns "0".
	 */
	@Override
	public String getFieldValue( long entityID , String fieldName , boolean recursive , int from , int count, boolean printDeletedAt ) {
		NotificationReceiver _entity = this.getEntityDRY( entityID ) ;
		if ( _entity == null ) {
			return null ;
		}
		NotificationReceiverWrapper.SwitchFieldName s ;
		try {
			s = SwitchFieldName.valueOf( fieldName ) ;
		} catch ( IllegalArgumentException ex ) {
			return null ;
		}
		if ( s == null ) {
			return null ;
		}
		switch ( s ) {
			case id: return Long.toString( _entity.getId() ) ;
			case node_notification: return Kit.stringifyResourceOrNull( _entity.getNodeNotification(), true , true , true, printDeletedAt ) ;
			case node_notification_id: return (_entity.getNodeNotification() == null ? "0" : Long.toString( _entity.getNodeNotification().getId() ) ) ;
			case recipient_type: return Kit.stringifyResourceOrNull( _entity.getRecipientType() , true , true , true, printDeletedAt ) ;
			case recipient_type_id: return (_entity.getRecipientType() == null ? "0" : Long.toString( _entity.getRecipientType().getId() ) ) ;
			case client: return Kit.stringifyResourceOrNull( _entity.getClient(), true , true , true, printDeletedAt ) ;
			case client_id: return (_entity.getClient() == null ? "0" : Long.toString( _entity.getClient().getId() ) ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}
		return null ;
	}

	@Override
	public boolean deleteEntity( long entityID , boolean physical ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		// A receiver that is already soft-deleted can still be removed physically, but a second
		// soft delete returns false, as an unknown id does.
		NotificationReceiver _entity = CastOrNull.get( session.lookup( NotificationReceiver.class ).byID( entityID ).get() ) ;
		// Any failure of the commit on this early exit is ignored; the result is false either way.
		if ( _entity == null || (!physical && _entity.getDeletedAt() != null) ) {
			try {session.commit() ;}catch( ORMSessionException ex ){}
			return false ;
		}
		// A physical delete removes the row; otherwise deletedAt gets the current time. Either
		// change is followed by the single commit below, whose failure returns false.
		if ( physical ) {
			session.delete( _entity ) ;
		} else {
			_entity.transactionalModify( session )
				.setDeletedAt( new DateTime( System.currentTimeMillis() ) )
				.operativeCommit() ;
		}
		try {
			session.commit() ;
			return true ;
		} catch ( ORMSessionException ex ) {
			return false ;
		}
	}

	/**
	 * The body is parsed with Gson, and the method returns null for malformed JSON or an empty
	 * parse result. A non-null id argument takes precedence over the body's id. Only non-null JSON
	 * fields are applied.
	 */
	@Override
	public Long putEntity( String json , Long id ) {
		JsonNotificationReceiver jsonEntity ;
		try {
			jsonEntity = Kit.gson.fromJson( json , JsonNotificationReceiver.class ) ;
			if ( jsonEntity == null ) {
				return null ;
			}
			if ( id != null ) {
				jsonEntity.setId( id ) ;
			}
		} catch ( JsonSyntaxException ex ) {
			return null ;
		}
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		NotificationReceiver newEntity = null ;
		if ( jsonEntity.getId() != null ) {
			// A soft-deleted receiver counts as missing here, so a new receiver is created instead.
			newEntity = CastOrNull.get( session.lookup( NotificationReceiver.class ).byID( jsonEntity.getId() ).get() ) ;
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// The new receiver gets createdAt set to now; the requested id is not copied onto it.
		if ( newEntity == null ) {
			newEntity = new NotificationReceiver() ;
			newEntity.transactionalModify( session ).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit() ;
		}
		// For every link id, null skips the field and zero or less clears the link. A positive id
		// must match a record whose deletedAt is null, or refusePut ends the put. With
		// recipient_type_id 3 and type 3 soft-deleted, the put is refused even though
		// node_notification_id was already applied.
		if ( jsonEntity.getNode_notification_id() != null ) {
			NodeNotification _nodeNotification = null ;
			if( jsonEntity.getNode_notification_id() > 0 ) {
				_nodeNotification = CastOrNull.get( session.lookup( NodeNotification.class ).byProperty( "id" , "$eq" , jsonEntity.getNode_notification_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _nodeNotification == null ) {
					return refusePut(session) ;
				}
				if ( _nodeNotification.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setNodeNotification( _nodeNotification ).operativeCommit() ;
		}
		if ( jsonEntity.getRecipient_type_id() != null ) {
			RecipientType _recipientType = null ;
			if( jsonEntity.getRecipient_type_id() > 0 ) {
				_recipientType = CastOrNull.get( session.lookup( RecipientType.class ).byProperty( "id" , "$eq" , jsonEntity.getRecipient_type_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _recipientType == null ) {
					return refusePut(session) ;
				}
				if ( _recipientType.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setRecipientType( _recipientType ).operativeCommit() ;
		}
		if ( jsonEntity.getClient_id() != null ) {
			Client _client = null ;
			if( jsonEntity.getClient_id() > 0 ) {
				_client = CastOrNull.get( session.lookup( Client.class ).byProperty( "id" , "$eq" , jsonEntity.getClient_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _client == null ) {
					return refusePut(session) ;
				}
				if ( _client.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setClient( _client ).operativeCommit() ;
		}

		// Returns the receiver's id only once the commit has succeeded; a commit failure returns
		// null.
		try {
			session.commit() ;
		} catch ( ORMSessionException ex ) {
			return null ;
		}
		return newEntity.getId() ;
	}

	/**
	 * The constant names are the field names getFieldValue accepts.
	 */
	enum SwitchFieldName {
		id,
		node_notification, node_notification_id,
		recipient_type, recipient_type_id,
		client, client_id,
		created_at,
		deleted_at
	}

}
