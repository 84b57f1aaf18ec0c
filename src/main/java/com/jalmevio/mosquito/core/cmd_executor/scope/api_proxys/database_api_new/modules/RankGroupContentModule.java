/*
 * Creates and edits RankGroupContent records, which place a Rank inside a RankGroup with an
 * integer sort_order. verifyEntry gathers rank_group, rank and sort_order into a VerifiedArguments
 * and passes it directly to flushEntry. flushEntry builds the entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject updates only the keys present in the map, one modify and
 * commit round each.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RankGroupContentModule extends BaseModule<RankGroupContent> {

    public RankGroupContentModule(TransactionalCommand command) {
        super(command, RankGroupContent.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        args.put("rank_group", p_arguments.get("rank_group"), true);
        args.put("rank", p_arguments.get("rank"), true);
        // sort_order is converted by castIntegerFromNativeObject before it is stored, while
        // rank_group and rank are kept raw and typed with CastOrNull.get in flushEntry.
        args.put("sort_order", this.castIntegerFromNativeObject(p_arguments, "sort_order"), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        RankGroupContent newRankGroupContent = new RankGroupContent();

        // The (Integer) cast lets null through and throws ClassCastException for any other type.
        // createdAt is the current time when this runs.
        newRankGroupContent
                .transactionalModify(this.getSessShort())
                .setRankGroup(CastOrNull.get(v_arguments.get("rank_group"), RankGroup.class))
                .setRank(CastOrNull.get(v_arguments.get("rank"), Rank.class))
                .setSortOrder((Integer) v_arguments.get("sort_order"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newRankGroupContent;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        // The cast throws ClassCastException if ee is not a RankGroupContent.
        RankGroupContent _rankGroupContent = (RankGroupContent) ee;

        if (p_arguments.contains("rank_group")) {
            _rankGroupContent
                    .transactionalModify(this.getSessShort())
                    .setRankGroup(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("rank_group")), RankGroup.class))
                    .operativeCommit();
        }

        if (p_arguments.contains("rank")) {
            _rankGroupContent
                    .transactionalModify(this.getSessShort())
                    .setRank(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("rank")), Rank.class))
                    .operativeCommit();
        }

        // Here the value is converted by castIntegerFromNativeObject before tryForNull sees it,
        // whereas the reference keys above go through tryForNullOrReturnResource and then
        // CastOrNull.get. A map holding only sort_order runs just this round, and rank_group and
        // rank stay as they were.
        if (p_arguments.contains("sort_order")) {
            _rankGroupContent
                    .transactionalModify(this.getSessShort())
                    .setSortOrder((Integer) tryForNull(this.castIntegerFromNativeObject(p_arguments, "sort_order")))
                    .operativeCommit();
        }

    }
}
