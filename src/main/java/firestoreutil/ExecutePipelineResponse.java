/*
 * Holds one streamed document in a final field; each defaultInstance call builds a new response
 * whose document is null.
 */
package firestoreutil;

// One streamed ExecutePipeline response: one document.
public final class ExecutePipelineResponse {
    public final Object document;

    public ExecutePipelineResponse(Object document) {
        this.document = document;
    }

    public static ExecutePipelineResponse defaultInstance() {
        return new ExecutePipelineResponse(null);
    }
}
