/*
 * Serves NotificationAttachment records to the REST layer. Reads hide soft-deleted rows through
 * getEntityDRY, deleteEntity marks or removes a row, and putEntity creates or partially updates
 * one from JSON. Each method gets its own ORM session from ModuleManager and commits it before
 * returning, mapping a failed final commit to false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationAttachment;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNotificationAttachment;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NotificationAttachmentWrapper extends EntityWrapperBase {

	public NotificationAttachmentWrapper () {
		this.catalog = "notification_attachments" ;
		this.ofClass = NotificationAttachment.class ;
	}

	@Override
	public String getEntityByID( long entityID , boolean recursive , boolean printDeletedAt ) {
		NotificationAttachment out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive , true , printDeletedAt ) : null ;
	}

	@Override
	public String getEntityByID( long entityID , String recursive , boolean printDeletedAt ) {
		NotificationAttachment out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive , printDeletedAt ) : null ;
	}

	/**
	 * The lookup session is committed at once. The method returns null for an unknown id or for
	 * any row whose deletedAt is set, so both getEntityByID overloads and getFieldValue treat
	 * soft-deleted attachments as absent.
	 */
	private NotificationAttachment getEntityDRY( long entityID ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		NotificationAttachment _entity = CastOrNull.get( session.lookup( NotificationAttachment.class ).byID( entityID ).get() ) ;
		session.commit() ;
		if (_entity != null) {
			if ( _entity.getDeletedAt() != null ) {
				_entity = null ;
			}
		}
		return _entity ;
	}

	/**
	 * Field names are the SwitchFieldName constants, matched exactly. An unrecognised name makes
	 * valueOf throw IllegalArgumentException, which becomes null.
	 */
	@Override
	public String getFieldValue( long entityID , String fieldName , boolean recursive , int from , int count, boolean printDeletedAt ) {
		NotificationAttachment _entity = this.getEntityDRY( entityID ) ;
		if ( _entity == null ) {
			return null ;
		}
		NotificationAttachmentWrapper.SwitchFieldName s ;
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
			case notification: return Kit.stringifyResourceOrNull( _entity.getNotification(), true , true , true, printDeletedAt ) ;
			// Returns "0" rather than null when no notification is linked; the bare notification
			// case returns the whole linked record instead.
			case notification_id: return (_entity.getNotification() == null ? "0" : Long.toString( _entity.getNotification().getId() ) ) ;
			case attach_name: return Kit.stringInQuotsOrNull( _entity.getAttachName() ) ;
			case variable: return Long.toString( _entity.getVariable() ) ;
			case variable_type: return Kit.stringInQuotsOrNull( _entity.getVariableType() ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}
		return null ;
	}

	/**
	 * A physical delete works even on a soft-deleted attachment, while a soft delete stamps
	 * deletedAt with the current time. False means an unknown id, a repeated soft delete or a
	 * failed commit.
	 */
	@Override
	public boolean deleteEntity( long entityID , boolean physical ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		NotificationAttachment _entity = CastOrNull.get( session.lookup( NotificationAttachment.class ).byID( entityID ).get() ) ;
		if ( _entity == null || (!physical && _entity.getDeletedAt() != null) ) {
			try {session.commit() ;}catch( ORMSessionException ex ){}
			return false ;
		}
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
	 * Only the non-null JSON fields are applied, so omitted fields keep their stored values. The
	 * id argument, when given, replaces the body's id. Returns null for bad or empty JSON or for a
	 * failed commit.
	 */
	@Override
	public Long putEntity( String json , Long id ) {
		JsonNotificationAttachment jsonEntity ;
		try {
			jsonEntity = Kit.gson.fromJson( json , JsonNotificationAttachment.class ) ;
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
		NotificationAttachment newEntity = null ;
		if ( jsonEntity.getId() != null ) {
			// A soft-deleted attachment counts as missing here, so a put with its id creates a new
			// one.
			newEntity = CastOrNull.get( session.lookup( NotificationAttachment.class ).byID( jsonEntity.getId() ).get() ) ;
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if ( newEntity == null ) {
			newEntity = new NotificationAttachment() ;
			newEntity.transactionalModify( session ).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit() ;
		}
		// A notification_id of 0 or less unlinks the notification. A positive id must name a
		// notification whose deletedAt is null; otherwise refusePut ends the put after any earlier
		// fields were already set.
		if ( jsonEntity.getNotification_id() != null ) {
			Notification _notification = null ;
			if( jsonEntity.getNotification_id() > 0 ) {
				_notification = CastOrNull.get( session.lookup( Notification.class ).byProperty( "id" , "$eq" , jsonEntity.getNotification_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _notification == null ) {
					return refusePut(session) ;
				}
				if ( _notification.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setNotification( _notification ).operativeCommit() ;
		}
		if ( jsonEntity.getAttach_name() != null ) {
			newEntity.transactionalModify( session ).setAttachName( jsonEntity.getAttach_name() ).operativeCommit() ;
		}
		if ( jsonEntity.getVariable() != null ) {
			newEntity.transactionalModify( session ).setVariable( jsonEntity.getVariable() ).operativeCommit() ;
		}
		if ( jsonEntity.getVariable_type() != null ) {
			newEntity.transactionalModify( session ).setVariableType( jsonEntity.getVariable_type() ).operativeCommit() ;
		}

		// The attachment's id is returned only once this commit succeeds.
		try {
			session.commit() ;
		} catch ( ORMSessionException ex ) {
			return null ;
		}
		return newEntity.getId() ;
	}

	/**
	 * The constant names are the field names clients pass to getFieldValue.
	 */
	enum SwitchFieldName {
		id,
		notification, notification_id,
		attach_name,
		variable,
		variable_type,
		created_at,
		deleted_at
	}

}
