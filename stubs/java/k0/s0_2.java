package k0;

/** Stands for the packed type of a toolbar handler's content bounds block, a Function1 (LayoutCoordinates) -> Rect. */
public interface s0_2 extends m5.c_2 {
}
