/*
 * Exposes Node records through the REST entity-wrapper contract. A caller can read a node whole or
 * one field at a time, delete it softly or physically, or create or update it from JSON. Every
 * read goes through getEntityDRY, which gets an ORM session from ModuleManager, commits it right
 * after the lookup and hides any node whose deletedAt is set. deleteEntity and putEntity each take
 * their own session, stage changes through transactionalModify(...).operativeCommit() chains, and
 * commit once at the end, turning a failed commit into false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNode;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NodeWrapper extends EntityWrapperBase {

	public NodeWrapper () {
		this.catalog = "nodes" ;
		this.ofClass = Node.class ;
	}

	/**
	 * Renders with toMachineString, passing true as its second flag; the overload below takes the
	 * recursion as a String and uses toMachineStringJson. Both return null for an unknown or
	 * soft-deleted id.
	 */
	@Override
	public String getEntityByID( long entityID , boolean recursive , boolean printDeletedAt ) {
		Node out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineString( recursive , true , printDeletedAt ) : null ;
	}

	@Override
	public String getEntityByID( long entityID , String recursive , boolean printDeletedAt ) {
		Node out = this.getEntityDRY( entityID ) ;
		return out != null ? out.toMachineStringJson( recursive , printDeletedAt ) : null ;
	}

	/**
	 * The session is committed before the deletedAt check, so the filter runs on the
	 * already-loaded node; an unknown id and a soft-deleted node both yield null.
	 */
	private Node getEntityDRY( long entityID ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		Node _entity = CastOrNull.get( session.lookup( Node.class ).byID( entityID ).get() ) ;
		session.commit() ;
		if (_entity != null) {
			if ( _entity.getDeletedAt() != null ) {
				_entity = null ;
			}
		}
		return _entity ;
	}

	/**
	 * The name must match a SwitchFieldName constant exactly, case included, so "node_level_id"
	 * resolves but "nodeLevelId" makes valueOf throw IllegalArgumentException and the method
	 * returns null.
	 */
	@Override
	public String getFieldValue( long entityID , String fieldName , boolean recursive , int from , int count, boolean printDeletedAt ) {
		Node _entity = this.getEntityDRY( entityID ) ;
		if ( _entity == null ) {
			return null ;
		}
		NodeWrapper.SwitchFieldName s ;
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
			// Links come in pairs: the bare name serializes the linked record through
			// Kit.stringifyResourceOrNull, while the _id name gives its id, or "0" when nothing is
			// linked.
			case node_level: return Kit.stringifyResourceOrNull( _entity.getNodeLevel() , true , true , true , printDeletedAt ) ;
			case node_level_id: return (_entity.getNodeLevel() == null ? "0" : Long.toString( _entity.getNodeLevel().getId() ) ) ;
			case sort_order: return Integer.toString( _entity.getSortOrder() ) ;
			case recipient_type: return Integer.toString( _entity.getRecipientType() ) ;
			case client: return Kit.stringifyResourceOrNull( _entity.getClient(), true , true , true, printDeletedAt ) ;
			case client_id: return (_entity.getClient() == null ? "0" : Long.toString( _entity.getClient().getId() ) ) ;
			case task: return Kit.stringInQuotsOrNull( _entity.getTask() ) ;
			case node_state: return Kit.stringifyResourceOrNull( _entity.getNodeState() , true , true , true, printDeletedAt ) ;
			case node_state_id: return (_entity.getNodeState() == null ? "0" : Long.toString( _entity.getNodeState().getId() ) ) ;
			case period_type: return Kit.stringifyResourceOrNull( _entity.getPeriodType() , true , true , true, printDeletedAt ) ;
			case period_type_id: return (_entity.getPeriodType() == null ? "0" : Long.toString( _entity.getPeriodType().getId() ) ) ;
			case timestamp: return Kit.timestampOrNull( _entity.getTimestamp() ) ;
			case period_length: return Integer.toString( _entity.getPeriodLength() ) ;
			case created_at: return Kit.timestampOrNull( _entity.getCreatedAt() ) ;
			case deleted_at: return Kit.timestampOrNull( _entity.getDeletedAt() ) ;
		}
		return null ;
	}

	/**
	 * A soft delete stamps deletedAt with the current time; a physical delete calls
	 * session.delete. The method returns false for an unknown id, for a soft delete of an already
	 * soft-deleted node, or when the final commit throws. The early exit still commits and ignores
	 * any failure there.
	 */
	@Override
	public boolean deleteEntity( long entityID , boolean physical ) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession() ;
		Node _entity = CastOrNull.get( session.lookup( Node.class ).byID( entityID ).get() ) ;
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
	 * A non-null id argument overrides any id in the body. Only fields that are non-null after
	 * Gson parsing are written, so a partial body leaves the other fields as stored. The method
	 * returns null for malformed JSON, an empty parse result or a failed commit.
	 */
	@Override
	public Long putEntity( String json , Long id ) {
		JsonNode jsonEntity ;
		try {
			jsonEntity = Kit.gson.fromJson( json , JsonNode.class ) ;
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
		Node newEntity = null ;
		if ( jsonEntity.getId() != null ) {
			// A soft-deleted node counts as missing here, so a new node is created instead.
			newEntity = CastOrNull.get( session.lookup( Node.class ).byID( jsonEntity.getId() ).get() ) ;
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// This branch runs when there is no id, when the id is unknown, or when the node is
		// soft-deleted. The requested id is not copied onto the new Node; only createdAt is
		// stamped.
		if ( newEntity == null ) {
			newEntity = new Node() ;
			newEntity.transactionalModify( session ).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit() ;
		}
		// Each link id follows one rule: absent leaves the link alone, and zero or less clears it
		// to null. A positive value must match a record whose deletedAt is null, or the put ends
		// via refusePut. For example node_level_id 7 is refused when level 7 is soft-deleted,
		// while 0 unlinks the level.
		if ( jsonEntity.getNode_level_id() != null ) {
			NodeLevel _nodeLevel = null ;
			if( jsonEntity.getNode_level_id() > 0 ) {
				_nodeLevel = CastOrNull.get( session.lookup( NodeLevel.class ).byProperty( "id" , "$eq" , jsonEntity.getNode_level_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _nodeLevel == null ) {
					// Fields set earlier have already gone through their operativeCommit calls by
					// the time refusePut is reached.
					return refusePut(session) ;
				}
				if ( _nodeLevel.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setNodeLevel( _nodeLevel ).operativeCommit() ;
		}
		if ( jsonEntity.getSort_order() != null ) {
			newEntity.transactionalModify( session ).setSortOrder( jsonEntity.getSort_order() ).operativeCommit() ;
		}
		if ( jsonEntity.getRecipient_type() != null ) {
			newEntity.transactionalModify( session ).setRecipientType( jsonEntity.getRecipient_type() ).operativeCommit() ;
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
		if ( jsonEntity.getTask() != null ) {
			newEntity.transactionalModify( session ).setTask( jsonEntity.getTask() ).operativeCommit() ;
		}
		if ( jsonEntity.getNode_state_id() != null ) {
			NodeState _nodeState = null ;
			if( jsonEntity.getNode_state_id() > 0 ) {
				_nodeState = CastOrNull.get( session.lookup( NodeState.class ).byProperty( "id" , "$eq" , jsonEntity.getNode_state_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _nodeState == null ) {
					return refusePut(session) ;
				}
				if ( _nodeState.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setNodeState( _nodeState ).operativeCommit() ;
		}
		if ( jsonEntity.getPeriod_type_id() != null ) {
			PeriodType _periodType = null ;
			if( jsonEntity.getPeriod_type_id() > 0 ) {
				_periodType = CastOrNull.get( session.lookup( PeriodType.class ).byProperty( "id" , "$eq" , jsonEntity.getPeriod_type_id() ).byProperty( "deletedAt" , "$null" ).get() ) ;
				if ( _periodType == null ) {
					return refusePut(session) ;
				}
				if ( _periodType.getDeletedAt() != null ) {
					return refusePut(session) ;
				}
			}
			newEntity.transactionalModify( session ).setPeriodType( _periodType ).operativeCommit() ;
		}
		if ( jsonEntity.getTimestamp() != null ) {
			newEntity.transactionalModify( session ).setTimestamp( new DateTime( jsonEntity.getTimestamp() ) ).operativeCommit() ;
		}
		if ( jsonEntity.getPeriod_length() != null ) {
			newEntity.transactionalModify( session ).setPeriodLength( jsonEntity.getPeriod_length() ).operativeCommit() ;
		}

		// The id is read only after this single commit succeeds.
		try {
			session.commit() ;
		} catch ( ORMSessionException ex ) {
			return null ;
		}
		return newEntity.getId() ;
	}

	/**
	 * The constant names are the field names getFieldValue answers to, so renaming one changes the
	 * REST field.
	 */
	enum SwitchFieldName {
		id,
		node_level, node_level_id,
		sort_order,
		recipient_type,
		client, client_id,
		task,
		node_state, node_state_id,
		period_type, period_type_id,
		timestamp,
		period_length,
		created_at,
		deleted_at
	}

}
