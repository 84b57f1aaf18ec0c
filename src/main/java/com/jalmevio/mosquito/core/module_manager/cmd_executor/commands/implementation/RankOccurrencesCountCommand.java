/*
 * Reports how many rank-group links a rank has. run parses the id argument, confirms the rank
 * exists, then counts its rows with one aggregate query and returns the number as the answer.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class RankOccurrencesCountCommand extends TransactionalCommand
{
	private String ID;
	
	private boolean valid = true;
	
	public RankOccurrencesCountCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( RankOccurrencesCountCommand.class ) );
		if( arguments.containsKey( "id" ) ) ID = arguments.get( "id" ); else valid = false;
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
		
		// Existence is checked first so an unknown rank gives an error instead of a count of 0.
		final Rank rank = CastOrNull.get( getOrStartTransaction().lookup( Rank.class ).byID( rankID ).get() );
		if( rank == null )
		{
			getRequest().endUpWithRuntimeError( "No such rank with ID " + rankID );
			return;
		}
		
		// The count query yields a Long that is unboxed; a rank linked to no group gets 0.
		final long out = (Long) getOrStartTransaction().createQuery( "select count(e) from RankGroupContent e where rank.id = :rankID" ).setLong( "rankID", rankID ).uniqueResult();
		getRequest().setResponseData( JsonObjectChain.newj( "answer", out ).gimme() );
	}

}
