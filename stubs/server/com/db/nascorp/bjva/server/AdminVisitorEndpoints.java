package com.db.nascorp.bjva.server;

class AdminVisitorEndpoints {

    static void register(SchoolServer s) {
    }
}
