package app.feature.browse;

enum PosterAction {
   Save,
   Share,
   Permission;

   /**
    * Built once from values(), in declaration order.
    */
   private static final a4.a_2 ENTRIES = a4.b_2.a(values());
}
