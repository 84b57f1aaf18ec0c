/*
 * Moves a rank's link from one rank group to another by reassigning the existing link row. The
 * constructor captures the raw id, from and to strings and flags whether all three were present.
 * run parses them, confirms the rank and both groups exist, refuses the move if the rank is
 * already in the target group, and requires a link in the source group. The found link is modified
 * in the transaction to point at the target group, and the request answers "ok".
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class RankMoveCommand extends TransactionalCommand
{
	/**
	 * Raw rank ID, source group ID and target group ID, parsed only in run.
	 */
	private String ID;
	private String from;
	private String to;
	
	private boolean valid = true;
	
	public RankMoveCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( RankMoveCommand.class ) );
		if( arguments.containsKey( "id" ) ) ID = arguments.get( "id" ); else valid = false;
		if( arguments.containsKey( "from" ) ) from = arguments.get( "from" ); else valid = false;
		if( arguments.containsKey( "to" ) ) to = arguments.get( "to" ); else valid = false;
	}
	
	@Override
	public void run()
	{
		if( !valid )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		long rankID, groupFromID, groupToID;
		try
		{
			rankID = Long.parseLong( ID );
			groupFromID = Long.parseLong( from );
			groupToID = Long.parseLong( to );
		}
		catch( final NumberFormatException e )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		// All three lookups run before any null check; errors are then reported in the order rank,
		// source group, target group.
		final Rank rank = CastOrNull.get( getOrStartTransaction().lookup( Rank.class ).byID( rankID ).get() );
		final RankGroup rankGroupFrom = CastOrNull.get( getOrStartTransaction().lookup( RankGroup.class ).byID( groupFromID ).get() );
		final RankGroup rankGroupTo = CastOrNull.get( getOrStartTransaction().lookup( RankGroup.class ).byID( groupToID ).get() );
		if( rank == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank with ID " + rankID );
			return;
		}
		else if( rankGroupFrom == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank_group with ID " + groupFromID );
			return;
		}
		else if( rankGroupTo == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank_group with ID " + groupToID );
			return;
		}
		else
		{
			// Checked before the source link, so a move with from equal to to always fails here:
			// the source row is itself the target-group row.
			RankGroupContent rankGroupContent = CastOrNull.get( getOrStartTransaction().lookup( RankGroupContent.class ).byProperty( "rank.id", "$eq", rankID ).byProperty( "rankGroup.id", "$eq", groupToID ).get() );
			if( rankGroupContent != null )
			{
				getRequest().endUpWithRuntimeError( "Already has occurrence of rank with ID - " + rankID + " in group with ID - " + groupToID );
				return;
			}
			// The same variable is reused for the source-group link row.
			rankGroupContent = CastOrNull.get( getOrStartTransaction().lookup( RankGroupContent.class ).byProperty( "rank.id", "$eq", rankID ).byProperty( "rankGroup.id", "$eq", groupFromID ).get() );
			// Changes the group of the existing row rather than deleting and inserting, so the
			// row's other fields are carried over to the new group.
			if( rankGroupContent != null ) rankGroupContent.transactionalModify( getOrStartTransaction() ).setRankGroup( rankGroupTo ).operativeCommit();
			else
			{
				getRequest().endUpWithRuntimeError( "There is no occurrence of rank with ID - " +  rankID + " in group with ID - " + groupFromID );
				return;
			}
		}
		
		// Reached only after the reassignment; every failure path above has already returned.
		getRequest().setResponseData( JsonObjectChain.newj( "answer", "ok" ).gimme() );
	}

}
