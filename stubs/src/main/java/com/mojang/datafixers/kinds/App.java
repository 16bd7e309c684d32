// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.App, for running the mods without the game.
package com.mojang.datafixers.kinds;

/** A value of type A inside the type constructor F (here, a record codec field). */
public interface App<F, A> {
}
