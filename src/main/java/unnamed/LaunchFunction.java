/*
 * A one-argument callback whose kind byte, fixed at construction, picks the coroutine it launches
 * in the scope ScopeProvider gives for the owner's activity. Kind 0 takes a chosen MenuItem2 and
 * starts a MenuActionTask. Kind 1 and any other kind take a query string and start a
 * ChannelSearchTask. Every branch returns Unit.INSTANCE right after launching, without waiting for
 * the task.
 */
package unnamed;

import kotlin.Unit;

import java.util.List;

public final class LaunchFunction implements Transformer {
   public final byte kind;
   public final ChannelActions owner;
   public final ChannelHandler handler;
   public final Action scope;

   public LaunchFunction(ChannelActions owner, ChannelHandler handler, Action scope, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.handler = handler;
      this.scope = scope;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            MenuItem2 choice = (MenuItem2)value;
            // getClass() throws NullPointerException for a null choice before anything is
            // launched.
            choice.getClass();
            ChannelActions actions = this.owner;
            CoroutineLauncher.launch(
               ScopeProvider.scopeOf(actions.activity), null, null, new MenuActionTask(choice, actions, this.handler, this.scope, null, (byte)0), 3
            );
            return Unit.INSTANCE;
         }
         case 1: {
            String query = (String)value;
            List sortOptions = ChannelActions.sortOptions;
            ChannelActions actions = this.owner;
            CoroutineLauncher.launch(
               ScopeProvider.scopeOf(actions.activity), null, null, new ChannelSearchTask(actions, this.handler, query, this.scope, null), 3
            );
            return Unit.INSTANCE;
         }
         default: {
            String query = (String)value;
            List sortOptions = ChannelActions.sortOptions;
            ChannelActions actions = this.owner;
            // Unlike kind 1, the query comes before the owner here, which selects a different
            // ChannelSearchTask constructor.
            CoroutineLauncher.launch(
               ScopeProvider.scopeOf(actions.activity), null, null, new ChannelSearchTask(query, actions, this.handler, this.scope, null), 3
            );
            return Unit.INSTANCE;
         }
      }
   }
}
