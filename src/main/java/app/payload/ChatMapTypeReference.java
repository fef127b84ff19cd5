package app.payload;

import java.util.Collection;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.obveria.upeers.models.pojo.chat.Message;

/**
 * Generic representation of a hashmap containing string keys and mapping
 * them to list of messages. used by objectmapper to unmarshall the json
 * into map
 */

class ChatMapTypeReference extends TypeReference<Map<String, Collection<Message>>> {

    final FileChatStorage storage;

    ChatMapTypeReference(FileChatStorage storage) {
        this.storage = storage;
    }
}
