package app.edition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Resolves search tokens to bundle keys.
 */
public final class TokenBundleResolver {

    public static final TokenBundleResolver INSTANCE = new TokenBundleResolver();

    private TokenBundleResolver() {
    }

    /**
     * @return the distinct resolved keys: a token that is itself a bundle key is kept, any other token is replaced
     *         by the keys of the bundles whose instance or conference matches it, primary bundles preferred.
     */
    public List<String> resolve(List<String> tokens, List<TopicBundle> bundles) {
        final var topics = BundleSources.topicsOf(bundles);
        final var out = new ArrayList<String>();

        for (final var token : tokens) {
            // An exact key match is kept as given, and no instance or conference matching is tried
            // for that token.
            final var exactBundle = StreamSupport.stream(topics.spliterator(), false)
                .filter(t -> Objects.equals(t.getKey(), token))
                .findFirst()
                .orElse(null);
            if (exactBundle != null) {
                out.add(token);
                continue;
            }

            // A bundle matches when its instance uid or its conference title equals the token. If
            // any match is primary, only the primary matches are kept. A token that matches
            // nothing adds no keys.
            final var conferenceMatches = StreamSupport.stream(topics.spliterator(), false).filter(
                t -> Objects.equals(t.getInstance().getUid(), token) || Objects.equals(t.getConference().getTitle(), token)
            ).collect(Collectors.collectingAndThen(Collectors.toList(), list -> {
                final var primaryMatches = list.stream().filter(TopicBundle::isPrimary).toList();
                return !primaryMatches.isEmpty() ? primaryMatches : list;
            }));

            out.addAll(conferenceMatches.stream().map(TopicBundle::getKey).toList());
        }
        // Drops keys reached by more than one token, keeping first-seen order.
        return out.stream().distinct().toList();
    }
}
