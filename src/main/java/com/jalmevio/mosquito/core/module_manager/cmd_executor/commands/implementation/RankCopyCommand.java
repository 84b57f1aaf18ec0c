/*
 * Links an existing rank into one more rank group with a given sort priority, keeping its other
 * group memberships. The constructor only captures the raw id, to and priority strings and flags
 * whether all three were supplied. run then validates in a fixed order: presence, numeric parsing,
 * existence of the rank and then the group, and absence of an existing link. Only after every
 * check passes does it insert the new link row and answer "ok"; each failure reports an error and
 * returns without writing.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class RankCopyCommand extends TransactionalCommand
{
	/**
	 * Kept as raw strings until run, so a malformed number becomes a reported runtime error
	 * instead of failing construction.
	 */
	private String ID;
	private String to;
	private String priority;
	
	/**
	 * Cleared by the constructor when any of id, to or priority is absent; run rejects the command
	 * before parsing if it is false.
	 */
	private boolean valid = true;
	
	public RankCopyCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( RankCopyCommand.class ) );
		if( arguments.containsKey( "id" ) ) ID = arguments.get( "id" ); else valid = false;
		if( arguments.containsKey( "to" ) ) to = arguments.get( "to" ); else valid = false;
		if( arguments.containsKey( "priority" ) ) priority = arguments.get( "priority" ); else valid = false;
	}
	
	@Override
	public void run()
	{
		if( !valid )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		long rankID, groupID;
		int Ipriority;
		try
		{
			// Example: id "7", to "3", priority "10" parse to 7, 3 and 10, while "abc" or a
			// priority beyond int range such as "3000000000" throws and ends with Invalid
			// arguments.
			rankID = Long.parseLong( ID );
			groupID = Long.parseLong( to );
			Ipriority = Integer.parseInt( priority );
		}
		catch( final NumberFormatException e )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		// Both lookups happen before either null check, and a null result means not found, so a
		// missing rank is reported ahead of a missing group when both are absent.
		final Rank rank = CastOrNull.get( getOrStartTransaction().lookup( Rank.class ).byID( rankID ).get() );
		final RankGroup rankGroup = CastOrNull.get( getOrStartTransaction().lookup( RankGroup.class ).byID( groupID ).get() );
		if( rank == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank with ID " + rankID );
			return;
		}
		else if( rankGroup == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank_group with ID " + groupID );
			return;
		}
		else
		{
			// A rank may appear in a given group only once; a matching rank/group row stops the
			// copy here.
			RankGroupContent rankGroupContent = CastOrNull.get( getOrStartTransaction().lookup( RankGroupContent.class ).byProperty( "rank.id", "$eq", rankID ).byProperty( "rankGroup.id", "$eq", groupID ).get() );
			if( rankGroupContent != null )
			{
				getRequest().endUpWithRuntimeError( "Already has such occurrence with rank ID - " + rankID + " and rank_group ID - " + groupID );
				return;
			}
		}
		
		// The parsed priority is stored as sort_order on the new link row.
		getDatabase().rank_group_content.add( new DynStr<String, Object>().kv( "rank_group", rankGroup ).kv( "rank", rank ).kv( "sort_order", Ipriority ) );
		getRequest().setResponseData( JsonObjectChain.newj( "answer", "ok" ).gimme() );
	}

}
