/*
 * Removes one rank's links from either every rank group or a listed set of groups, in a single
 * bulk delete. The constructor reads id and from, treating from equal to "all" as every group and
 * anything else as a comma-separated ID list. run parses the rank ID, confirms the rank exists,
 * then runs one of two delete queries. It answers "ok" when at least one row was removed, and
 * reports an error otherwise.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankDeleteCommand extends TransactionalCommand
{
	private String ID;
	/**
	 * Null means every group of the rank; otherwise the unparsed group IDs.
	 */
	private String[] froms;
	
	private boolean valid = true;
	
	public RankDeleteCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( RankDeleteCommand.class ) );
		if( arguments.containsKey( "id" ) ) ID = arguments.get( "id" ); else valid = false;
		if( arguments.containsKey( "from" ) )
		{
			final String from = arguments.get( "from" );
			// Only the exact, case-sensitive string "all" selects every group.
			if( from.equals( "all" ) ) froms = null;
			else
			{
				// Split on commas without trimming: "2,5" yields two IDs, while "2, 5" leaves "
				// 5", which parsing in run rejects.
				froms = from.split( "," );
			}
		}
		else valid = false;
	}
	
	@Override
	public void run()
	{
		if( !valid )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		long rankID;
		try
		{
			rankID = Long.parseLong( ID );
		}
		catch( final NumberFormatException e )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		final Rank rank = CastOrNull.get( getOrStartTransaction().lookup( Rank.class ).byID( rankID ).get() );
		
		if( rank == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank with ID " + rankID );
			return;
		}
		// Number of rows the chosen delete query removed.
		int c = 0;
		if( froms == null ) c = getOrStartTransaction().createQuery( "delete from RankGroupContent where rank.id= :rankID" ).setLong( "rankID", rankID ).executeUpdate();
		else
		{
			final List<Long> l = new ArrayList<Long>();
			try
			{
				// Any unparsable entry, including the empty string from a from value of "", aborts
				// before the listed-groups delete runs.
				for( final String s : froms ) l.add( Long.parseLong( s ) );
			}
			catch( final NumberFormatException e )
			{
				getRequest().endUpWithRuntimeError( "Invalid arguments" );
				return;
			}
			((ArrayList<Long>)l).trimToSize();
			// Group IDs are not checked for existence; an unknown ID simply matches no row.
			c = getOrStartTransaction().createQuery( "delete from RankGroupContent where rank.id= :rankID and rankGroup.id in :ll" ).setLong( "rankID", rankID ).setParameterList( "ll", l ).executeUpdate();
		}
		
		// Zero deleted rows, for example when the rank sits in none of the listed groups, ends as
		// an error.
		if( c > 0 ) getRequest().setResponseData( JsonObjectChain.newj( "answer", c > 0 ? "ok" : "Didn't update anything" ).gimme() );
		else getRequest().endUpWithRuntimeError( "Didn't update anything" );
	}

}
